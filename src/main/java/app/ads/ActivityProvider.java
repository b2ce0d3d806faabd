package app.ads;

import androidx.metrics.performance.JankStats;
import javax.inject.Provider;

/** Provides the activity's JankStats, tracking the activity's window and logging janky frames. */
public final class ActivityProvider implements Provider<JankStats> {
    private final ActivityComponent activityComponent;

    public ActivityProvider(ActivityComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public JankStats get() {
        return JankStats.createAndTrack(activityComponent.activity.getWindow(), frameData -> {
            if (frameData.isJank()) {
                android.util.Log.v("JankStats", frameData.toString());
            }
        });
    }
}

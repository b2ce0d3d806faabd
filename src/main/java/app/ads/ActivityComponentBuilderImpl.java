package app.ads;

import android.app.Activity;
import com.talvono.ai.MainActivity;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds the activity component of MainActivity on its retained component. */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final SingletonComponent singletonComponent;
    private final ActivityRetainedComponent activityRetainedComponent;
    private Activity activity;

    public ActivityComponentBuilderImpl(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        return new ActivityComponent(singletonComponent, activityRetainedComponent, (MainActivity) activity);
    }
}

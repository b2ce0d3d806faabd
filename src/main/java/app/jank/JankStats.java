/*
 * Sets up jank tracking for a window. It finds or creates a MetricsStateHolder tagged on the root
 * view and makes sure it holds a PerformanceMetricsState. It then picks a tracker for the platform
 * level and posts a task holding that tracker to the decor view.
 */
package app.jank;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.metrics.performance.PerformanceMetricsState;

import com.applovin.impl.t9_2;
import com.talvono.ai.R;

import v4.FrameListener;

public final class JankStats {
    public final JankTracker strategy;
    /**
     * True once construction has finished.
     */
    public boolean isTrackingEnabled;
    public final float heuristicMultiplier;

    public JankStats(Window window, FrameListener listener) {
        View peekDecorView = window.peekDecorView();
        // The decor view must already exist; peekDecorView returns null instead of creating one.
        if (peekDecorView == null) {
            throw new IllegalStateException("window.peekDecorView() is null: JankStats can only be created with a Window that has a non-null DecorView");
        }
        View rootView = peekDecorView.getRootView();
        // The holder is shared by every JankStats attached to the same view hierarchy
        Object tag = rootView.getTag(R.id.metricsStateHolder);
        // The first JankStats on this hierarchy creates and tags the holder; later ones find it
        // through the tag.
        if (tag == null) {
            tag = new MetricsStateHolder();
            rootView.setTag(R.id.metricsStateHolder, tag);
        }
        MetricsStateHolder metricsStateHolder = (MetricsStateHolder) tag;
        if (metricsStateHolder.metricsState == null) {
            // The library's own factory makes its state with this constructor.
            metricsStateHolder.metricsState = new PerformanceMetricsState(null);
        }
        // API 31 and later get JankTrackerApi31; lower levels use the base JankTracker.
        if (Build.VERSION.SDK_INT >= 31) {
            this.strategy = new JankTrackerApi31(this, peekDecorView, window);
        } else {
            this.strategy = new JankTracker(this, peekDecorView, window);
        }
        // The task is posted to the view's message queue instead of running inside this
        // constructor.
        this.strategy.window.getDecorView().post(new t9_2(true, this.strategy, 3));
        this.isTrackingEnabled = true;
        // Fixed at 2.0; no constructor argument changes it.
        this.heuristicMultiplier = 2.0F;
    }
}

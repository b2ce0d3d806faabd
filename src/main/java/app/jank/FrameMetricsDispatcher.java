/*
 * Passes each frame-metrics callback on to every listener in its list, in list order.
 */
package app.jank;

import android.os.Handler;
import android.view.FrameMetrics;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;

public final class FrameMetricsDispatcher implements Window.OnFrameMetricsAvailableListener {
    public static Handler handler;

    /**
     * The list the caller passed in, kept as the same reference; its elements are cast to the
     * listener type on each dispatch.
     */
    public final ArrayList listeners;

    public FrameMetricsDispatcher(ArrayList listeners) {
        this.listeners = listeners;
    }

    @Override // android.view.Window.OnFrameMetricsAvailableListener
    public final synchronized void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCount) {
        // The method is synchronized, so one dispatcher delivers one callback at a time. An
        // element that is not an OnFrameMetricsAvailableListener makes the cast throw.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((Window.OnFrameMetricsAvailableListener) iterator.next()).onFrameMetricsAvailable(window, frameMetrics, dropCount);
        }
    }
}

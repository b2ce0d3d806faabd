/*
 * Mutable holder for one PerformanceMetricsState, created and filled in by JankStats if it is
 * empty.
 */
package app.jank;

import androidx.metrics.performance.PerformanceMetricsState;

public final class MetricsStateHolder {

    public PerformanceMetricsState metricsState;
}

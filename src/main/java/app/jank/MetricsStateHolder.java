package app.jank;

import ai.ComponentContainer;

/**
 * Kept as a root-view tag, one per view hierarchy; JankStats fills it lazily.
 */
public final class MetricsStateHolder {

    public ComponentContainer metricsState;
}

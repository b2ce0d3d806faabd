package image.loader;

import java.util.LinkedHashMap;

public final class ParameterMap {
    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    public final LinkedHashMap map;

    /**
     * Constructs a [ParameterMap] that contains the given [parameters].
     */
    public ParameterMap(Parameters parameters) {
        this.map = kotlin.collections.b_2.l0(parameters.map);
    }

    /**
     * Starts with no parameters.
     */
    public ParameterMap() {
        this.map = new LinkedHashMap();
    }
}

/*
 * Bundles three raw HashMaps for classes, functions and properties; the maps are stored by
 * reference, not copied.
 */
package metadata;

import java.util.HashMap;

public final class TypeMaps {

    public final HashMap classes;
    public final HashMap functions;
    public final HashMap properties;

    public TypeMaps(HashMap classes, HashMap functions, HashMap properties) {
        this.classes = classes;
        this.functions = functions;
        this.properties = properties;
    }
}

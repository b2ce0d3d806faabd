/*
 * Shared holder constants, each created once at class load around a fixed value: the integer 4,
 * the empty marker, true and the double 1.0.
 */
package image.loader;

import media.EmptyValue;

public abstract class CommonValues {
    public static final CollectionItemInfoHolder EMPTY_VALUE;
    public static final CollectionItemInfoHolder FOUR_INT;
    public static final CollectionItemInfoHolder ONE_FLOAT;
    public static final CollectionItemInfoHolder TRUE_VALUE;

    static {
        Integer n3 = 4;
        FOUR_INT = new CollectionItemInfoHolder(n3);
        EMPTY_VALUE = new CollectionItemInfoHolder(EmptyValue.INSTANCE);
        TRUE_VALUE = new CollectionItemInfoHolder(Boolean.TRUE);
        // Boxed as a Double, not a Float.
        ONE_FLOAT = new CollectionItemInfoHolder(1.0d);
    }
}

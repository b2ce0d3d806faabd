/*
 * Base for primitive JVM type descriptors. It holds eight shared PrimitiveJvmType constants, one
 * for each JvmPrimitiveType named, and formats every subclass through DefaultMessageRepository.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/**
 * JVM 原始类型
 */
public abstract class PrimitiveTypes {

    /**
     * Each constant wraps the JvmPrimitiveType of the same name; reuse these instead of building
     * new wrappers for these eight types.
     */
    public static final PrimitiveJvmType booleanType = new PrimitiveJvmType(JvmPrimitiveType.BOOLEAN);
    public static final PrimitiveJvmType charType = new PrimitiveJvmType(JvmPrimitiveType.CHAR);
    public static final PrimitiveJvmType byteType = new PrimitiveJvmType(JvmPrimitiveType.BYTE);
    public static final PrimitiveJvmType shortType = new PrimitiveJvmType(JvmPrimitiveType.SHORT);
    public static final PrimitiveJvmType intType = new PrimitiveJvmType(JvmPrimitiveType.INT);
    public static final PrimitiveJvmType floatType = new PrimitiveJvmType(JvmPrimitiveType.FLOAT);
    public static final PrimitiveJvmType longType = new PrimitiveJvmType(JvmPrimitiveType.LONG);
    public static final PrimitiveJvmType doubleType = new PrimitiveJvmType(JvmPrimitiveType.DOUBLE);

    /**
     * Final, so every subclass gets the text produced by DefaultMessageRepository.format.
     */
    @Override
    public final String toString() {
        return DefaultMessageRepository.format(this);
    }
}

/*
 * Wraps one JvmPrimitiveType constant; PrimitiveTypes creates one shared instance for each.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class PrimitiveJvmType extends PrimitiveTypes {

    public final JvmPrimitiveType primitiveType;

    public PrimitiveJvmType(JvmPrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }
}

/*
 * Describes a class through its ReflectedClass id. describe builds a quoted class name from the
 * id's type with a runtime helper, and toString prefixes the simple class name.
 */
package metadata;

import descriptions.Describable;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability;

import reflection.ReflectedClass;

public final class ClassDescription implements Describable {
    
    public final ReflectedClass classId;

    /**
     * The stability argument is accepted but not stored.
     */
    public ClassDescription(ReflectedClass classId, DeserializedContainerAbiStability stability) {
        this.classId = classId;
    }

    @Override
    public final String toString() {
        return ClassDescription.class.getSimpleName() + ": " + this.classId;
    }

    @Override
    public final String describe() {
        return "Class '" + kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a_2.a(this.classId.type).b().b() + "'";
    }
}

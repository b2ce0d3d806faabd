/*
 * Wraps a lazy package scope. toString prints the scope, then the key set of a map obtained by
 * running the scope's j action with the first entry of its n array.
 */
package metadata;

import elements.Element;

import java.util.Map;

import app.util.AppUtils;

/**
 * 懒加载包描述
 */
public final class LazyPackageDescriptor implements Element {

    public final kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.g_2 scope;

    public LazyPackageDescriptor(kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.g_2 scope) {
        this.scope = scope;
    }

    @Override
    public final String toString() {
        return this.scope + ": "
                + ((Map) AppUtils.invokeAction(this.scope.j, kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.g_2.n[0])).keySet();
    }
}

/*
 * Holds the fallback factory used by ImageLoaderProvider and the parameter key that factory sets.
 */
package image.loader;

import lang.Unit;

public abstract class DefaultSingletons {

    public static final DefaultImageLoaderFactory factory = new DefaultImageLoaderFactory();

    public static final CollectionItemInfoHolder loaderKey = new CollectionItemInfoHolder(Unit.INSTANCE);
}

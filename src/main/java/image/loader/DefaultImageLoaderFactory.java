/*
 * Builds an image loader from a new builder after putting loaderKey, mapped to Unit, into the
 * builder's parameters.
 */
package image.loader;

import android.content.Context;

import lang.Unit;

import support.ImageLoaderBuilder;

public final class DefaultImageLoaderFactory implements ImageLoaderFactory {
    @Override
    public final ImageLoader create(Context context) {
        ImageLoaderBuilder iml_builder = new ImageLoaderBuilder(context);
        // The builder's parameters must be a ParameterMap or the cast throws.
        ParameterMap parameters = (ParameterMap) iml_builder.parameters;
        CollectionItemInfoHolder collection_item = DefaultSingletons.loaderKey;
        Unit loaderUnit = Unit.INSTANCE;
        parameters.map.put(collection_item, loaderUnit);
        return iml_builder.build();
    }
}

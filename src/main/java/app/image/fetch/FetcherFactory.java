package app.image.fetch;

import app.imageconfig.ImageOptions;

import coil3.ImageLoader;

/**
 * Builds a Fetcher for the given data and options, with access to the loader.
 */
public interface FetcherFactory {

    Fetcher create(Object data, ImageOptions options, ImageLoader imageLoader);

}

/*
 * Builds a Fetcher for a data object from the request Options and the ImageLoader.
 */
package app.image.fetch;

import coil3.ImageLoader;
import coil3.request.Options;

public interface FetcherFactory {

    Fetcher create(Object data, Options options, ImageLoader imageLoader);

}

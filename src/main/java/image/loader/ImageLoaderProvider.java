/*
 * Lazily creates one process-wide image loader and returns it on every later call. The shared
 * reference holds null, a factory, or the finished loader. The first call builds a loader from the
 * stored factory, else from the application context if that context is a factory, else from the
 * default factory. It then publishes the loader by compare-and-set.
 */
package image.loader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ImageLoaderProvider {

    /**
     * Once a loader is stored here, later calls return it from the fast path without building
     * anything.
     */
    public static final AtomicReference imageLoaderRef = new AtomicReference(null);

    public static final ImageLoader getImageLoader(Context context) {
        Object current = imageLoaderRef.get();
        ImageLoader imageLoader = current instanceof ImageLoader ? (ImageLoader) current : null;
        if (imageLoader != null) {
            return imageLoader;
        }
        ImageLoader newImageLoader = null;
        // If another thread stores a loader first, the next pass returns that one and the loader
        // built by this thread is dropped.
        while (true) {
            Object value = imageLoaderRef.get();
            ImageLoader result;
            if (value instanceof ImageLoader) {
                result = (ImageLoader) value;
            } else {
                // The loader is created once and reused if the swap has to be retried.
                if (newImageLoader == null) {
                    Context applicationContext = context.getApplicationContext();
                    ImageLoaderFactory loaderFactory = value instanceof ImageLoaderFactory ? (ImageLoaderFactory) value : null;
                    if (loaderFactory != null) {
                        newImageLoader = loaderFactory.create(applicationContext);
                    } else {
                        ImageLoaderFactory contextFactory = applicationContext instanceof ImageLoaderFactory ? (ImageLoaderFactory) applicationContext : null;
                        if (contextFactory != null) {
                            newImageLoader = contextFactory.create(applicationContext);
                        } else {
                            newImageLoader = DefaultSingletons.factory.create(applicationContext);
                        }
                    }
                }
                result = newImageLoader;
            }
            // Retries the swap while the reference is unchanged; if it changed, the outer loop
            // reads it again.
            do {
                if (imageLoaderRef.compareAndSet(value, result)) {
                    return result;
                }
            } while (imageLoaderRef.get() == value);
        }
    }
}

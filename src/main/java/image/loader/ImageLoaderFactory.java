package image.loader;

import android.content.Context;

import coil3.ImageLoader;

/**
 * Either stored in ImageLoaderProvider's reference or implemented by the Application, to build the
 * shared loader.
 */
public interface ImageLoaderFactory {
    /**
     * สร้าง [ImageLoader] ใหม่สำหรับ [Context] [context].
     */
    ImageLoader create(Context context);
}

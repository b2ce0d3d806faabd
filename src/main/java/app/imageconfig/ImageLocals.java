/*
 * Static holders of image request options, each created with its default value, plus typed getters
 * that read a value for a RequestOptions through ImageUtils.getValue. The holders are built at
 * class load, and each getter casts the object it gets back to the type it expects.
 */
package app.imageconfig;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import image.loader.CollectionItemInfoHolder;
import image.loader.ImageUtils;

public abstract class ImageLocals {

    public static final CollectionItemInfoHolder allowConversionLocal;

    public static final CollectionItemInfoHolder allowHardwareLocal;

    public static final CollectionItemInfoHolder bitmapConfigLocal = new CollectionItemInfoHolder(tc.BitmapConfigDefaults.defaultConfig);

    /**
     * The default is null, so the default color space is absent rather than a concrete ColorSpace.
     */
    public static final CollectionItemInfoHolder colorSpaceLocal = new CollectionItemInfoHolder(null);

    public static final CollectionItemInfoHolder fallbackLocal;

    public static final CollectionItemInfoHolder premultipliedLocal;

    public static final CollectionItemInfoHolder sizeLocal = new CollectionItemInfoHolder(sc.SizeDefaults.defaultValue);

    static {
        Boolean enabled;
        // TRUE is kept in enabled so that premultipliedLocal below gets the same default.
        allowHardwareLocal = new CollectionItemInfoHolder(enabled = Boolean.TRUE);
        fallbackLocal = new CollectionItemInfoHolder(null);
        premultipliedLocal = new CollectionItemInfoHolder(enabled);
        // Of the three boolean options, this is the only one whose default is false; hardware and
        // premultiplied default to true.
        allowConversionLocal = new CollectionItemInfoHolder(Boolean.FALSE);
    }

    public static final Bitmap.Config getBitmapConfig(RequestOptions state) {
        // The cast throws ClassCastException if the stored value is not a Bitmap.Config.
        return (Bitmap.Config) ImageUtils.getValue(state, bitmapConfigLocal);
    }

    public static final ColorSpace getColorSpace(RequestOptions state) {
        return (ColorSpace) ImageUtils.getValue(state, colorSpaceLocal);
    }
}

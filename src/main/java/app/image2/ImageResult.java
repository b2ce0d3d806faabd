/*
 * Immutable result of one image load: the drawable, whether it was sampled, the Coil data source
 * reported for it, and a string key.
 */
package app.image2;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

public final class ImageResult {

    public final DataSource dataSource;

    public final Drawable drawable;
    public final boolean isSampled;

    public final String key;

    public ImageResult(Drawable drawable, boolean isSampled, DataSource dataSource, String key) {
        this.drawable = drawable;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
        this.key = key;
    }
}

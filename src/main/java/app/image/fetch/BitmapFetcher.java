/*
 * Fetcher for an already decoded Bitmap. It wraps the Bitmap in a BitmapImage and returns at once
 * a DrawableResult marked false and DataSource.MEMORY, without reading anything.
 */
package app.image.fetch;

import android.graphics.Bitmap;

import coil3.decode.DataSource;

import image.loader.BitmapImage;

import kotlin.coroutines.Continuation;

public final class BitmapFetcher implements Fetcher {

    public final Bitmap bitmap;

    public BitmapFetcher(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Object fetch(Continuation continuation) {
        return new DrawableResult(new BitmapImage(bitmap), false, DataSource.MEMORY);
    }

}

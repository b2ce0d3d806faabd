/*
 * Fetcher for image data already in memory; type decides how data is cast and decoded, and every
 * result reports DataSource.MEMORY. Type 0 copies a byte array into an okio Buffer, and type 1
 * streams a ByteBuffer through ByteBufferSource. Both return a SourceResult for later decoding.
 * Any other type treats data as a Drawable, draws vector drawables into a Bitmap sized by the
 * options, and returns the result as a Painter in a DrawableResult.
 */
package app.image.fetch;

import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.image.size.Size2;
import app.imageconfig.DefaultLocals;
import app.imageconfig.ImageLocals;
import app.imageconfig.ImageOptions;
import app.util.AppUtils;

import coil3.decode.DataSource;
import coil3.size.Precision;

import common.CollectionUtils;

import image.decode.ByteBufferMetadata;
import image.decode.ImageSource;
import image.loader.ImageUtils;
import image.loader.Painter;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import okio.Buffer;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;

public final class ResourceFetcher implements Fetcher {

    public final int type;

    public final Object data;

    public final ImageOptions options;

    public ResourceFetcher(Object data, ImageOptions options, int type) {
        this.type = type;
        this.data = data;
        this.options = options;
    }

    @Override
    public Object fetch(Continuation continuation) {
        DataSource dataSource = DataSource.MEMORY;
        switch (type) {
            case 0 -> {
                byte[] bytes = (byte[]) data;
                Buffer buffer = new Buffer();
                // Buffer.write copies the bytes, so later changes to the array do not reach the
                // source.
                buffer.write(bytes);
                ImageSource decodeSource = AppUtils.createSource(buffer, options.fileSystem);
                return new SourceResult(decodeSource, null, dataSource);
            }
            case 1 -> {
                ByteBuffer byteBuffer = (ByteBuffer) data;
                BufferedSource source = Okio.buffer(new ByteBufferSource(byteBuffer));
                FileSystem fileSystem = options.fileSystem;
                // The same ByteBuffer feeds both the source, which reads from a slice, and the
                // metadata.
                ByteBufferMetadata metadata = new ByteBufferMetadata(byteBuffer);
                ImageSource decodeSource = new ImageSource(source, fileSystem, metadata);
                return new SourceResult(decodeSource, null, dataSource);
            }
            default -> {
                ImageOptions options = this.options;
                android.graphics.drawable.Drawable drawable = (android.graphics.drawable.Drawable) data;
                // Only VectorDrawable and VectorDrawableCompat are drawn to a Bitmap; any other
                // drawable goes to toPainter unchanged. The flag is also passed on to
                // DrawableResult.
                boolean isVectorCompatible = drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat;
                if (isVectorCompatible) {
                    // Size, bitmap config and transformations size come from options, and the last
                    // argument is true only when precision is INEXACT.
                    android.graphics.Bitmap bitmap = CollectionUtils.drawableToBitmap(drawable, ImageLocals.getBitmapConfig(options), options.width, options.height, (Size2) ImageUtils.getSize(options, DefaultLocals.transformationsLocal), options.precision == Precision.INEXACT);
                    // The BitmapDrawable is built with the context's Resources, so the bitmap is
                    // wrapped with that context's display settings.
                    android.content.res.Resources resources = options.context.getResources();
                    drawable = new android.graphics.drawable.BitmapDrawable(resources, bitmap);
                }
                Painter resultDrawable = ImageUtils.toPainter(drawable);
                return new DrawableResult(resultDrawable, isVectorCompatible, dataSource);
            }
        }
    }
}

/*
 * Contract for content drawn to a Canvas, with its readiness and dimensions.
 */
package image.loader;

import android.graphics.Canvas;

public interface Painter {
    boolean isReady();

    void onDraw(Canvas canvasDrawScope);

    int getHeight();

    long getSize();

    int getWidth();
}

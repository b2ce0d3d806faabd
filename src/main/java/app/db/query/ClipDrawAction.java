/*
 * Draw callback that first draws the node's own content and then a rounded rectangle with the
 * stored brush on top of it. It takes one of three paths. With useClip set, it draws directly.
 * Otherwise it compares the x half of the packed offset with a threshold. Below the threshold it
 * draws inside a clip inset by edgePadding. At or above it, it draws with an offset shrunk by the
 * threshold, at the stored top-left and size, using the stored stroke.
 */
package app.db.query;

import drawcontext.DrawContext;
import drawscope.CanvasDrawScope;
import drawscope.DrawScopeFunctions;
import drawscope.Stroke;
import drawtransform.DrawTransform;
import functions.Function1;
import graphics.Brush;
import lang.Unit;
import node.ContentDrawScope;

public final class ClipDrawAction implements Function1 {
    /**
     * Two floats packed into one long, x in the upper 32 bits and y in the lower 32.
     */
    public final long $packedOffset;
    public final Stroke $colorFilter;
    public final boolean $useClip;
    public final float $clipThreshold;
    public final Brush $painter;
    public final long $size;
    public final float $edgePadding;
    public final long $topLeft;

    public ClipDrawAction(boolean useClip, Brush painter, long packedOffset,
                          float clipThreshold, float edgePadding,
                          long topLeft, long size, Stroke colorFilter) {
        $useClip = useClip;
        $painter = painter;
        $packedOffset = packedOffset;
        $clipThreshold = clipThreshold;
        $edgePadding = edgePadding;
        $topLeft = topLeft;
        $size = size;
        $colorFilter = colorFilter;
    }

    /**
     * Content is drawn before the rectangle, so the rectangle is painted over it. The draw scope's
     * size is read only on the clipped path.
     */
    @Override
    public final Object invoke(Object obj) {
        ContentDrawScope scope = (ContentDrawScope) obj;
        scope.drawContent();
        CanvasDrawScope drawCtx = scope.canvasDrawScope;

        if ($useClip) {
            Brush painter = $painter;
            long offset = $packedOffset;
            DrawScopeFunctions.drawRoundRect(scope, painter, 0L, 0L, offset, null, 246);
        } else {
            // Shifting right by 32 and casting to int keeps the upper half, which holds the float
            // bits of x. For example, an offset packed from (8f, 4f) gives offsetX 8.0.
            float offsetX = Float.intBitsToFloat((int)($packedOffset >> 32));
            float threshold = $clipThreshold;
            if (offsetX < threshold) {
                // The draw size packs width high and height low. With a 100x50 size and padding 4,
                // the clip spans x 4 to 96 and y 4 to 46.
                float right = Float.intBitsToFloat((int)(drawCtx.getSize() >> 32)) - $edgePadding;
                float bottom = Float.intBitsToFloat((int)(drawCtx.getSize() & 0xFFFFFFFFL)) - $edgePadding;
                DrawContext canvas = drawCtx.drawContext;
                // The current size is saved and the canvas state pushed before clipping. This lets
                // the clip be undone afterwards.
                long savedState = canvas.getSize();
                canvas.getCanvas().save();
                try {
                    // Clip with the rectangle inset by the padding on every side
                    ((DrawContext) ((DrawTransform) canvas.transform).owner).getCanvas()
                            .clipRect($edgePadding, $edgePadding, right, bottom, 0);
                    Brush painter = $painter;
                    long offset = $packedOffset;
                    DrawScopeFunctions.drawRoundRect(scope, painter, 0L, 0L, offset, null, 246);
                } finally {
                    // Runs in finally, so the clip and size are restored even if drawing throws.
                    // Without it, later drawing in this scope would stay clipped.
                    DrawContextUtil.restore(canvas, savedState);
                }
            } else {
                // Reached when offsetX is at or above the threshold. The offset passed to
                // drawRoundRect is shrink's result, not the raw packed value.
                long offset = FoundationComposables.shrink(threshold, $packedOffset);
                Brush painter = $painter;
                long topLeft = $topLeft;
                long size = $size;
                Stroke colorFilter = $colorFilter;
                DrawScopeFunctions.drawRoundRect(scope, painter, topLeft, size, offset, colorFilter, 208);
            }
        }
        return Unit.INSTANCE;
    }
}

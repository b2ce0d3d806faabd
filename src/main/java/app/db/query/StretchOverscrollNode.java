/*
 * Draws the stretch overscroll effect. Each draw records the node's content into a reusable
 * RenderNode that is enlarged to leave room for stretching, draws the edge effects into that
 * recording, and then draws the recording onto the real canvas. Before that, it hands the size to
 * the overscroll state. It draws plain content when the size is empty, when no effect is active,
 * or when the canvas is not hardware-accelerated; in the last case it first finishes every effect.
 * Each edge has a primary effect and a Negation partner. A stretched partner is drawn once and
 * finished, and a stretched primary passes its pull distance on to its partner.
 */
package app.db.query;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.widget.EdgeEffect;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.unit.LayoutDirection;

import drawcontext.DrawContext;
import drawscope.CanvasDrawScope;
import drawscope.DrawParams;
import drawtransform.DrawTransform;
import geometry.Offset;
import graphics.AndroidCanvas;
import graphics.CanvasUtils;
import graphics.DrawCanvas;
import mathutil.CursorUtil;
import node.ContentDrawScope;
import node.DelegatingNode;
import node.DrawModifierNode;
import runtime.SnapshotState;
import unit.DeviceInfo;

public final class StretchOverscrollNode extends DelegatingNode implements DrawModifierNode {
    /**
     * Rotation per edge. A primary and its partner always use opposite angles: left 270 and 90,
     * top 0 and 180, right 90 and 270, bottom 180 and 0.
     */
    private static final float RotateLeftForHorizontal = 270.0f;
    private static final float RotateLeftForVertical = 0.0f;
    private static final float RotateRightForHorizontal = 90.0f;
    private static final float RotateRightForVertical = 180.0f;
    /**
     * Holds the eight effects, any of which may still be null. They are created on demand during
     * drawing.
     */
    public final EdgeEffectWrapper edgeEffects;
    public final androidx.compose.foundation.c_2 overscrollState;
    /**
     * Null until the first draw that needs it, then reused for every later draw.
     */
    public RenderNode renderNode;

    public StretchOverscrollNode(androidx.compose.ui.input.pointer.f_2 pointerInputNode,
                                  androidx.compose.foundation.c_2 overscrollState,
                                  EdgeEffectWrapper edgeEffects) {
        this.overscrollState = overscrollState;
        this.edgeEffects = edgeEffects;
        // The pointer input node is added as a delegate, so it is attached along with this node.
        addDelegate(pointerInputNode);
    }

    public final RenderNode getOrCreateRenderNode() {
        RenderNode node = renderNode;
        if (node == null) {
            node = AndroidGraphicsFactory.createOverscrollRenderNode();
            renderNode = node;
        }
        return node;
    }

    /**
     * With a rotation of 0, the save, rotate and restore steps are skipped. Otherwise the rotation
     * is undone by restoreToCount. The result is EdgeEffect.draw's, which is true when the effect
     * needs more frames.
     */
    public static boolean drawEdgeEffect(float rotationDegrees, EdgeEffect edgeEffect, Canvas canvas) {
        if (rotationDegrees == 0.0f) {
            return edgeEffect.draw(canvas);
        }
        int savedState = canvas.save();
        canvas.rotate(rotationDegrees);
        boolean result = edgeEffect.draw(canvas);
        canvas.restoreToCount(savedState);
        return result;
    }

    /**
     * The order matters: size handling and early exits come first, then sizing and recording the
     * render node, then drawing effects, content, and finally the node.
     */
    @Override
    public final void drawOverscroll(ContentDrawScope scope) {
        CanvasDrawScope drawContext = scope.canvasDrawScope;
        long contentSize = drawContext.getSize();
        androidx.compose.foundation.c_2 scrollState = overscrollState;
        // scrollState.i gets the current size on every draw, before the empty check.
        scrollState.i(contentSize);

        Canvas androidCanvas = CanvasUtils.nativeCanvas(drawContext.drawContext.getCanvas());
        ((SnapshotState) scrollState.d).getValue();
        long baseSize = drawContext.getSize();
        boolean isEmpty = Offset.isEmpty(baseSize);

        // With an empty size, content is drawn unchanged and no effect or render node is touched.
        if (isEmpty) {
            scope.drawContent();
            return;
        }

        // Recording into and drawing a RenderNode needs a hardware-accelerated canvas. On a
        // software canvas, every existing effect is finished so none stays pending, and content is
        // drawn plainly.
        if (!androidCanvas.isHardwareAccelerated()) {
            // Finish all non-null edge effects
            EdgeEffect topEffect = edgeEffects.topEffect;
            if (topEffect != null) {
                topEffect.finish();
            }
            EdgeEffect bottomEffect = edgeEffects.bottomEffect;
            if (bottomEffect != null) {
                bottomEffect.finish();
            }
            EdgeEffect leftEffect = edgeEffects.leftEffect;
            if (leftEffect != null) {
                leftEffect.finish();
            }
            EdgeEffect rightEffect = edgeEffects.rightEffect;
            if (rightEffect != null) {
                rightEffect.finish();
            }
            EdgeEffect topEffectNegation = edgeEffects.topEffectNegation;
            if (topEffectNegation != null) {
                topEffectNegation.finish();
            }
            EdgeEffect bottomEffectNegation = edgeEffects.bottomEffectNegation;
            if (bottomEffectNegation != null) {
                bottomEffectNegation.finish();
            }
            EdgeEffect leftEffectNegation = edgeEffects.leftEffectNegation;
            if (leftEffectNegation != null) {
                leftEffectNegation.finish();
            }
            EdgeEffect rightEffectNegation = edgeEffects.rightEffectNegation;
            if (rightEffectNegation != null) {
                rightEffectNegation.finish();
            }
            scope.drawContent();
            return;
        }

        // Maximum stretch, converted from dp to pixels. It sets both the extra node size and the
        // content offset.
        float maxOffset = scope.toPx(OverscrollConstants.maxElevation);

        boolean hasVerticalEffects = EdgeEffectWrapper.isAnimating(edgeEffects.topEffect)
                || EdgeEffectWrapper.isStretched(edgeEffects.topEffectNegation)
                || EdgeEffectWrapper.isAnimating(edgeEffects.bottomEffect)
                || EdgeEffectWrapper.isStretched(edgeEffects.bottomEffectNegation);

        boolean hasHorizontalEffects = EdgeEffectWrapper.isAnimating(edgeEffects.leftEffect)
                || EdgeEffectWrapper.isStretched(edgeEffects.leftEffectNegation)
                || EdgeEffectWrapper.isAnimating(edgeEffects.rightEffect)
                || EdgeEffectWrapper.isStretched(edgeEffects.rightEffectNegation);

        // With both axes active, the node matches the canvas. With one axis active, the node grows
        // on the other axis by twice the rounded offset. For example, an offset of 10.4 px makes
        // it 20 px larger.
        if (hasVerticalEffects && hasHorizontalEffects) {
            getOrCreateRenderNode().setPosition(0, 0, androidCanvas.getWidth(), androidCanvas.getHeight());
        } else if (hasVerticalEffects) {
            RenderNode node = getOrCreateRenderNode();
            int width = androidCanvas.getWidth();
            int extraHeight = CursorUtil.roundToInt(maxOffset) * 2;
            node.setPosition(0, 0, width + extraHeight, androidCanvas.getHeight());
        } else if (hasHorizontalEffects) {
            RenderNode node = getOrCreateRenderNode();
            int width = androidCanvas.getWidth();
            int extraHeight = CursorUtil.roundToInt(maxOffset) * 2;
            node.setPosition(0, 0, width, androidCanvas.getHeight() + extraHeight);
        } else {
            scope.drawContent();
            return;
        }

        // Becomes true if any primary effect's draw asked for more frames.
        boolean wasPulled = false;
        RecordingCanvas recordingCanvas = getOrCreateRenderNode().beginRecording();

        EdgeEffect edgeEffect;

        // The partner is created if missing, drawn with the rotation opposite its primary, and
        // finished at once.
        if (EdgeEffectWrapper.isStretched(edgeEffects.leftEffectNegation)) {
            edgeEffect = edgeEffects.leftEffectNegation;
            if (edgeEffect == null) {
                edgeEffect = edgeEffects.createEdgeEffect(Orientation.Horizontal);
                edgeEffects.leftEffectNegation = edgeEffect;
            }
            drawEdgeEffect(RotateRightForHorizontal, edgeEffect, recordingCanvas);
            edgeEffect.finish();
        }

        if (EdgeEffectWrapper.isAnimating(edgeEffects.leftEffect)) {
            edgeEffect = edgeEffects.getOrCreateLeftEffect();
            // drawEdgeEffect comes before || so it still runs when wasPulled is already true.
            wasPulled = drawEdgeEffect(RotateLeftForHorizontal, edgeEffect, recordingCanvas) || wasPulled;

            if (EdgeEffectWrapper.isStretched(edgeEffects.leftEffect)) {
                // Uses the low half of scrollState.c() as a float position across this edge.
                float yPosition = Float.intBitsToFloat((int) (scrollState.c() & 0xFFFFFFFFL));
                EdgeEffect targetEffect = edgeEffects.leftEffectNegation;
                if (targetEffect == null) {
                    targetEffect = edgeEffects.createEdgeEffect(Orientation.Horizontal);
                    edgeEffects.leftEffectNegation = targetEffect;
                }
                // getDistance and onPullDistance exist only from API 31. Below that, the pull
                // value is 0 and the older onPull is used.
                float pullValue = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f;
                // The left partner is pulled at the mirrored position; for example, y 0.25 gives
                // 0.75. Bottom mirrors x the same way, while top and right pass the position
                // unchanged.
                float inverseYPosition = 1 - yPosition;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(targetEffect, pullValue, inverseYPosition);
                } else {
                    targetEffect.onPull(pullValue, inverseYPosition);
                }
            }
        }

        if (EdgeEffectWrapper.isStretched(edgeEffects.topEffectNegation)) {
            EdgeEffect targetEffect = edgeEffects.topEffectNegation;
            if (targetEffect == null) {
                targetEffect = edgeEffects.createEdgeEffect(Orientation.Vertical);
                edgeEffects.topEffectNegation = targetEffect;
            }
            drawEdgeEffect(RotateRightForVertical, targetEffect, recordingCanvas);
            targetEffect.finish();
        }

        if (EdgeEffectWrapper.isAnimating(edgeEffects.topEffect)) {
            edgeEffect = edgeEffects.getOrCreateTopEffect();
            wasPulled = drawEdgeEffect(RotateLeftForVertical, edgeEffect, recordingCanvas) || wasPulled;

            if (EdgeEffectWrapper.isStretched(edgeEffects.topEffect)) {
                float xPosition = Float.intBitsToFloat((int) (scrollState.c() >> 32));
                EdgeEffect targetEffect = edgeEffects.topEffectNegation;
                if (targetEffect == null) {
                    targetEffect = edgeEffects.createEdgeEffect(Orientation.Vertical);
                    edgeEffects.topEffectNegation = targetEffect;
                }
                float pullValue = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(targetEffect, pullValue, xPosition);
                } else {
                    targetEffect.onPull(pullValue, xPosition);
                }
            }
        }

        if (EdgeEffectWrapper.isStretched(edgeEffects.rightEffectNegation)) {
            EdgeEffect targetEffect = edgeEffects.rightEffectNegation;
            if (targetEffect == null) {
                targetEffect = edgeEffects.createEdgeEffect(Orientation.Horizontal);
                edgeEffects.rightEffectNegation = targetEffect;
            }
            drawEdgeEffect(RotateLeftForHorizontal, targetEffect, recordingCanvas);
            targetEffect.finish();
        }

        if (EdgeEffectWrapper.isAnimating(edgeEffects.rightEffect)) {
            edgeEffect = edgeEffects.getOrCreateRightEffect();
            wasPulled = drawEdgeEffect(RotateRightForHorizontal, edgeEffect, recordingCanvas) || wasPulled;

            if (EdgeEffectWrapper.isStretched(edgeEffects.rightEffect)) {
                float yPosition = Float.intBitsToFloat((int) (scrollState.c() & 0xFFFFFFFFL));
                EdgeEffect targetEffect = edgeEffects.rightEffectNegation;
                if (targetEffect == null) {
                    targetEffect = edgeEffects.createEdgeEffect(Orientation.Horizontal);
                    edgeEffects.rightEffectNegation = targetEffect;
                }
                float pullValue = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(targetEffect, pullValue, yPosition);
                } else {
                    targetEffect.onPull(pullValue, yPosition);
                }
            }
        }

        if (EdgeEffectWrapper.isStretched(edgeEffects.bottomEffectNegation)) {
            EdgeEffect targetEffect = edgeEffects.bottomEffectNegation;
            if (targetEffect == null) {
                targetEffect = edgeEffects.createEdgeEffect(Orientation.Vertical);
                edgeEffects.bottomEffectNegation = targetEffect;
            }
            drawEdgeEffect(RotateLeftForVertical, targetEffect, recordingCanvas);
            targetEffect.finish();
        }

        if (EdgeEffectWrapper.isAnimating(edgeEffects.bottomEffect)) {
            edgeEffect = edgeEffects.getOrCreateBottomEffect();
            wasPulled = drawEdgeEffect(RotateRightForVertical, edgeEffect, recordingCanvas) || wasPulled;

            if (EdgeEffectWrapper.isStretched(edgeEffects.bottomEffect)) {
                float xPosition = Float.intBitsToFloat((int) (scrollState.c() >> 32));
                EdgeEffect targetEffect = edgeEffects.bottomEffectNegation;
                if (targetEffect == null) {
                    targetEffect = edgeEffects.createEdgeEffect(Orientation.Vertical);
                    edgeEffects.bottomEffectNegation = targetEffect;
                }
                float pullValue = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f;
                float inverseXPosition = 1 - xPosition;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(targetEffect, pullValue, inverseXPosition);
                } else {
                    targetEffect.onPull(pullValue, inverseXPosition);
                }
            }
        }

        // scrollState.d is called at most once per frame, however many primary effects returned
        // true.
        if (wasPulled) {
            scrollState.d();
        }

        // Content is shifted by maxOffset on each axis with no active effect, and the node is
        // later drawn shifted back by the same amount. For example, vertical-only gives translateX
        // = maxOffset: the node is 2×maxOffset wider, the content sits in its middle, and the net
        // shift on screen is zero.
        float translateX = hasHorizontalEffects ? 0.0f : maxOffset;
        float translateY = hasVerticalEffects ? 0.0f : maxOffset;

        LayoutDirection layoutDirection = scope.getLayoutDirection();
        AndroidCanvas canvasWrapper = new AndroidCanvas();
        canvasWrapper.internalCanvas = recordingCanvas;

        long drawSize = drawContext.getSize();
        DrawContext graphicsLayer = drawContext.drawContext;
        DrawParams drawParams = ((CanvasDrawScope) graphicsLayer.drawScope).drawParams;

        // Density, layout direction, canvas, size and graphics layer are saved first, because the
        // next steps point the shared draw context at the recording canvas.
        DeviceInfo prevDensity = drawParams.density;
        LayoutDirection prevLayoutDirection = drawParams.layoutDirection;
        DrawCanvas prevCanvas = graphicsLayer.getCanvas();
        long prevSize = drawContext.drawContext.getSize();

        DrawContext graphicsLayer2 = drawContext.drawContext;
        androidx.compose.ui.graphics.layer.a_2 layerInfo = (androidx.compose.ui.graphics.layer.a_2) graphicsLayer2.graphicsLayer;

        graphicsLayer2.setDensity(scope);
        graphicsLayer2.setLayoutDirection(layoutDirection);
        graphicsLayer2.setCanvas(canvasWrapper);
        graphicsLayer2.setSize(drawSize);
        // The graphics layer is cleared while recording and put back in the finally block.
        graphicsLayer2.graphicsLayer = null;

        canvasWrapper.save();
        try {
            DrawTransform transform = (DrawTransform) drawContext.drawContext.transform;
            // The inner finally undoes the translation even if drawContent throws. The outer one
            // then restores the canvas and every saved context value.
            transform.translate(translateX, translateY);
            try {
                scope.drawContent();
            } finally {
                DrawTransform transform2 = (DrawTransform) drawContext.drawContext.transform;
                transform2.translate(-translateX, -translateY);
            }
        } finally {
            canvasWrapper.restore();
            DrawContext restoreLayer = drawContext.drawContext;
            restoreLayer.setDensity(prevDensity);
            restoreLayer.setLayoutDirection(prevLayoutDirection);
            restoreLayer.setCanvas(prevCanvas);
            restoreLayer.setSize(prevSize);
            restoreLayer.graphicsLayer = layerInfo;
        }

        // Recording ends only after the draw context is restored, and before the node is drawn
        // onto the real canvas.
        getOrCreateRenderNode().endRecording();

        // The negative translation cancels the offset applied to the content inside the node, and
        // the saved state is restored afterwards.
        int saveCount = androidCanvas.save();
        androidCanvas.translate(-translateX, -translateY);
        androidCanvas.drawRenderNode(getOrCreateRenderNode());
        androidCanvas.restoreToCount(saveCount);
    }
}

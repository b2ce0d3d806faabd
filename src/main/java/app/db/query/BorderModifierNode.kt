/*
 * Fills the node's area with a shape, first in a solid color and then with a brush, each only when
 * set, and finally draws the content on top. The rectangle shape takes a direct path with no
 * outline. Any other shape needs an outline, which is cached in lastOutline and reused while the
 * draw size, layout direction and shape match lastSize, lastLayoutDirection and lastShape. A miss
 * recomputes it inside observeReads through NodeLambda, which hands the result back in tmpOutline.
 * When an observed read changes, onObservedReadsChanged wipes those keys and requests a redraw so
 * that the next draw recomputes.
 */
package app.db.query

import androidx.compose.ui.unit.LayoutDirection
import drawscope.DrawScope
import drawscope.Fill
import geometry.Size
import graphics.Brush
import graphics.GenericOutline
import graphics.Outline
import graphics.Path
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.Shape
import graphics.TimeMillis
import node.DrawNode
import node.NodeDrawScope
import node.NodeHelpers
import node.ObserverNode
import node.SemanticsNode
import semantics.SemanticsScope
import ui.ModifierNode

class BorderModifierNode : ModifierNode(), DrawNode, ObserverNode, SemanticsNode {
    /**
     * Packed color; TimeMillis.UNSPECIFIED means no color fill is drawn.
     */
    @JvmField
    var color: Long = 0L

    @JvmField
    var brush: Brush? = null

    /**
     * Applied only to the brush fill; the color fill of an outline rectangle is drawn at alpha 1.
     */
    @JvmField
    var alpha: Float = 0f

    @JvmField
    var shape: Shape? = null

    @JvmField
    var lastSize: Long = 0L

    @JvmField
    var lastLayoutDirection: LayoutDirection? = null

    @JvmField
    var lastOutline: Outline? = null

    @JvmField
    var lastShape: Shape? = null

    /**
     * Handoff slot that draw reads right after observeReads and then clears, so it holds an
     * outline only within that call.
     */
    @JvmField
    var tmpOutline: Outline? = null

    /**
     * Resets all three cache keys and the cached outline, so the next draw misses the cache and
     * rebuilds the outline under fresh read observation.
     */
    override fun onObservedReadsChanged() {
        // NaN width and height: the unspecified size
        lastSize = 9205357640488583168L
        lastLayoutDirection = null
        lastOutline = null
        lastShape = null
        NodeHelpers.invalidateDraw(this)
    }

    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    // Offsets, sizes and corner radii are two floats packed into one long, the first in the high bits.
    override fun draw(scope: NodeDrawScope) {
        val drawScope = scope.drawScope
        // Identity check against the shared rectangle shape; this branch never touches the outline
        // cache or its keys.
        if (shape === Outline.RECTANGLE_SHAPE) {
            if (!TimeMillis.isEqual(this.color, TimeMillis.UNSPECIFIED)) {
                DrawScope.drawColorRectDefaults(scope, this.color, 0L, 0.0f, 126)
            }
            val brush = this.brush
            if (brush != null) {
                DrawScope.drawBrushRectDefaults(scope, brush, 0L, 0L, this.alpha, null, 118)
            }
        } else {
            val outline: Outline?
            if (Size.isEqual(drawScope.size(), lastSize) && scope.layoutDirection == lastLayoutDirection && lastShape == shape) {
                outline = this.lastOutline!!
            } else {
                // the outline is produced while reads are observed and handed over through tmpOutline
                NodeHelpers.observeReads(this, NodeLambda(0, this, scope))
                outline = tmpOutline
                tmpOutline = null
            }
            this.lastOutline = outline
            lastSize = drawScope.size()
            lastLayoutDirection = scope.layoutDirection
            lastShape = shape
            // Throws if the observed computation left tmpOutline null.
            outline!!
            val colorUnspecified = TimeMillis.isEqual(this.color, TimeMillis.UNSPECIFIED)
            val fill = Fill.INSTANCE
            if (!colorUnspecified) {
                val color = this.color
                if (outline is RectangleOutline) {
                    val rect = outline.rect
                    val left = rect.left
                    val top = rect.top
                    val leftBits = left.toRawBits().toLong()
                    // Offset packing example: left 2f and top 3f have raw bits 0x40000000 and
                    // 0x40400000, so the packed long is 0x4000000040400000.
                    scope.drawRect(color, (top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32), Outline.sizeOf(rect), 1.0f, fill, 3)
                } else if (outline is RoundedOutline) {
                    val path = outline.path
                    if (path != null) {
                        scope.drawPath(path, color, fill)
                    } else {
                        val roundRect = outline.roundRect
                        // Only the x half of the top-left radius is kept and reused for both axes
                        // of the single corner radius passed on; a top-left radius of x 8, y 4
                        // draws with 8 by 8.
                        val radius = Float.fromBits((roundRect.topLeftRadius shr 32).toInt())
                        val left = roundRect.left
                        val top = roundRect.top
                        val leftBits = left.toRawBits().toLong()
                        val topLeft = (top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)
                        val width = roundRect.width()
                        val height = roundRect.height()
                        // Width goes in the high 32 bits and height in the low, in the same layout
                        // as the offset.
                        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                        val radiusBits = radius.toRawBits().toLong()
                        scope.drawRoundRect(color, topLeft, size, (radius.toRawBits().toLong() and 0xffffffffL) or (radiusBits shl 32), fill)
                    }
                } else {
                    // Outline types other than the three handled here end in
                    // NoWhenBranchMatchedException.
                    if (outline !is GenericOutline) {
                        throw NoWhenBranchMatchedException()
                    }
                    scope.drawPath(outline.path, color, fill)
                }
            }
            // The brush fill is drawn after the color fill, so where both are set the brush lies
            // over the color.
            val brush = this.brush
            if (brush != null) {
                val alpha = this.alpha
                if (outline is RectangleOutline) {
                    val rect = outline.rect
                    val left = rect.left
                    val top = rect.top
                    val leftBits = left.toRawBits().toLong()
                    scope.drawRect(brush, (top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32), Outline.sizeOf(rect), alpha, fill)
                } else {
                    val path: Path?
                    if (outline is RoundedOutline) {
                        path = outline.path
                        if (path == null) {
                            val roundRect = outline.roundRect
                            val radius = Float.fromBits((roundRect.topLeftRadius shr 32).toInt())
                            val left = roundRect.left
                            val top = roundRect.top
                            val leftBits = left.toRawBits().toLong()
                            val topLeft = (top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)
                            val width = roundRect.width()
                            val height = roundRect.height()
                            scope.drawRoundRect(brush, topLeft,
                                (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                                (radius.toRawBits().toLong() shl 32)
                                    or (radius.toRawBits().toLong() and 0xffffffffL), alpha, fill)
                        } else {
                            scope.drawPath(path, brush, alpha, fill, 3)
                        }
                    } else {
                        if (outline !is GenericOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        path = outline.path
                        scope.drawPath(path, brush, alpha, fill, 3)
                    }
                }
            }
        }
        // Content is drawn last in every branch, over both fills.
        scope.drawContent()
    }

    /**
     * Hands the current shape, possibly null, to an external semantics helper.
     */
    override fun applySemantics(scope: SemanticsScope) {
        androidx.compose.ui.semantics.f_2.g(scope, shape)
    }
}

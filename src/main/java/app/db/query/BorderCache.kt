/*
 * Groups four nullable, mutable drawing objects (an image bitmap, a canvas, a draw scope and a
 * path) into one holder whose equality, hash and string form all derive from those four fields.
 */
package app.db.query

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope

class BorderCache {
    @JvmField
    var imageBitmap: ImageBitmap? = null

    @JvmField
    var canvas: Canvas? = null

    @JvmField
    var canvasDrawScope: CanvasDrawScope? = null

    @JvmField
    var borderPath: Path? = null

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once; otherwise the other object must be a BorderCache
        // with all four fields equal.
        if (this !== other) {
            if (other is BorderCache) {
                if (imageBitmap == other.imageBitmap && canvas == other.canvas
                    && canvasDrawScope == other.canvasDrawScope && borderPath == other.borderPath) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, a null counting as 0, so an
     * all-null cache hashes to 0 and equal caches hash alike.
     */
    override fun hashCode(): Int {
        val imageBitmap = this.imageBitmap
        val first = (imageBitmap?.hashCode() ?: 0) * 31
        val canvas = this.canvas
        val second = (first + (canvas?.hashCode() ?: 0)) * 31
        val canvasDrawScope = this.canvasDrawScope
        val third = (second + (canvasDrawScope?.hashCode() ?: 0)) * 31
        val borderPath = this.borderPath
        return third + (borderPath?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BorderCache(imageBitmap=" + imageBitmap + ", canvas=" + canvas + ", canvasDrawScope=" + canvasDrawScope + ", borderPath=" + borderPath + ")"
    }
}

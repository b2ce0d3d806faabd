/*
 * Holds a width and height dimension. ORIGINAL leaves both undefined, and toString prints under
 * the name Size.
 */
package app.image.size

import coil3.size.Dimension
import coil3.size.Dimension.Undefined as UndefinedDimension

data class Size2(
    val width: Dimension,
    val height: Dimension,
) {
    override fun toString(): String = "Size(width=" + width + ", height=" + height + ")"

    companion object {
        @JvmField
        val ORIGINAL = Size2(UndefinedDimension, UndefinedDimension)
    }
}

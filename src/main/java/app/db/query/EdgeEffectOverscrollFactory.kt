/*
 * Holds a context, density, colour and padding values with value equality, so two instances with
 * equal fields compare and hash alike.
 */
package app.db.query

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density

class EdgeEffectOverscrollFactory(
    val context: Context,
    val density: Density,
    val size: Color,
    val overscrollConfig: PaddingValues,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only objects of exactly this class can compare equal; subclasses never match.
        if (EdgeEffectOverscrollFactory::class.java != other?.javaClass) return false

        other as EdgeEffectOverscrollFactory

        if (context != other.context) return false
        if (density != other.density) return false
        if (size != other.size) return false
        if (overscrollConfig != other.overscrollConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four field hashes in the same order as equals, with multiplier 31, so equal
        // instances always hash equally.
        var result = context.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + overscrollConfig.hashCode()
        return result
    }
}

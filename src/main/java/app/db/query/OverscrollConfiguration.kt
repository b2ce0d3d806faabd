/*
 * Carries a fixed glow colour and default padding values, with field-by-field equality, a matching
 * hash and a readable toString.
 */
package app.db.query

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color

class OverscrollConfiguration {
    val glowColor: Color = Color(0xFF666666)
    val drawPadding: PaddingValues = PaddingValues()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Every instance is built with the same field values. Equality compares both fields, and
        // hashCode mixes the same two fields with multiplier 31, consistent with equals.
        if (other == null || this.javaClass != other!!::class.java) return false

        other as OverscrollConfiguration

        return glowColor == other.glowColor && drawPadding == other.drawPadding
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}

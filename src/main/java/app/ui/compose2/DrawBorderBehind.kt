/*
 * Draws a small rounded bar near the right edge, inset wide and strokeWidth tall, at the vertical
 * position read from topOffset each time it runs.
 */
package app.ui.compose2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import i1.t1_2

class DrawBorderBehind(val inset: Float, val strokeWidth: Float, val topOffset: t1_2) :
    Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val color = Color(d2.r_2.d.toULong())
            // The bar's right edge ends 4dp before the right side. At density 1 with width 300 and
            // inset 20, left is 300 - 20 - 4 = 276, so the bar spans 276 to 296.
            val left = size.width - Dp(inset).toPx() - 4.dp.toPx()
            val top = topOffset.g()
            val cornerRadius = 2.dp.toPx()
            drawRoundRect(
                color,
                Offset(left, top),
                Size(Dp(inset).toPx(), strokeWidth),
                CornerRadius(cornerRadius, cornerRadius)
            )
        }
    }
}

/*
 * Places a popup so its bottom edge sits at the anchor's top, aligned to the anchor's start edge
 * and shifted by a fixed offset. Popup calls calculatePosition with the measured sizes.
 */
package app.feature.chat

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class PopupOffsetPosition(private val offset: IntOffset) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // TopStart gives zero in left-to-right layouts. In right-to-left layouts it gives the
        // anchor's width, and the next step subtracts the popup's width, so the right edges line
        // up.
        val anchorAlignmentPoint = Alignment.TopStart.align(
            IntSize.Zero,
            anchorBounds.size,
            layoutDirection
        )

        val popupContentAlignmentOffset = -Alignment.TopStart.align(
            IntSize.Zero,
            popupContentSize,
            layoutDirection
        )

        // The horizontal offset is mirrored in right-to-left layouts.
        val resolvedOffset = IntOffset(
            offset.x * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1),
            offset.y
        )

        // Example: an anchor at (100, 500), an offset of (0, -10) and a popup 120 high give (100,
        // 490), which is returned as (100, 370).
        val popupPosition = anchorBounds.topLeft + anchorAlignmentPoint + popupContentAlignmentOffset + resolvedOffset

        // The popup is placed above the computed point.
        return IntOffset(popupPosition.x, popupPosition.y - popupContentSize.height)
    }
}

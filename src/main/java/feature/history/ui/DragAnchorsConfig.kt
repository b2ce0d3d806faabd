/*
 * Builds the two anchors for a horizontal swipe: Default at 0 and End at offset, or at -offset
 * when reverse is set. With offset 200f and reverse true, End sits at -200, to the left.
 */
package feature.history.ui

import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import com.talvono.ai.feature.history.common.DragAnchors

internal class DragAnchorsConfig(
    private val offset: Float,
    private val reverse: Boolean
) : (DraggableAnchorsConfig<DragAnchors>) -> Unit {
    override fun invoke(config: DraggableAnchorsConfig<DragAnchors>) =
        with(config) {
            DragAnchors.Default at 0f
            if (reverse) {
                DragAnchors.End at -offset
            } else {
                DragAnchors.End at offset
            }
        }
}

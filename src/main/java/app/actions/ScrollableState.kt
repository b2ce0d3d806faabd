/*
 * Declares a scroll target: raw deltas are dispatched directly, scroll runs a suspend block at a
 * priority, and both directions default to allowed.
 */
package app.actions

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope

interface ScrollableState {
    fun canScrollForward(): Boolean = true
    fun canScrollBackward(): Boolean = true
    fun isScrollInProgress(): Boolean
    fun dispatchRawDelta(delta: Float) : Float
    suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend (ScrollScope) -> Unit
    )
}

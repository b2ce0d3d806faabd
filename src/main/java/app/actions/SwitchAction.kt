package app.actions

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import android.os.SystemClock

/**
 * Counts quick taps: a tap within 500 ms of the last one adds to the count, a slower one starts
 * again at 1. When the count reaches requiredTaps it is reset and onClick runs.
 */
class SwitchAction(
    private val onClick: (() -> Unit)?,
    private val lastTapTime: MutableLongState,
    private val tapCount: MutableIntState,
    private val requiredTaps: Int,
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        tapCount.intValue = if (now - lastTapTime.longValue <= 500L) tapCount.intValue + 1 else 1
        lastTapTime.longValue = now
        if (tapCount.intValue >= requiredTaps) {
            tapCount.intValue = 0
            onClick?.invoke()
        }
    }
}

package widget

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A 48dp round icon button. [showIndication] draws the ripple on press; taps closer than
 * [clickIntervalMillis] to the last accepted one are dropped (0 accepts every tap).
 */
@Composable
fun BaseIconButton(
    onClick: () -> Unit,
    modifier: Modifier,
    showIndication: Boolean,
    clickIntervalMillis: Long,
    content: @Composable () -> Unit
) {
    var lastClick by remember { mutableLongStateOf(0L) }
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = null,
                indication = if (showIndication) ripple() else null
            ) {
                val now = SystemClock.elapsedRealtime()
                if (clickIntervalMillis <= 0L || now - lastClick >= clickIntervalMillis) {
                    lastClick = now
                    onClick()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * A round background in [focusedColor] while the element after this modifier holds focus (a
 * D-pad or keyboard user sees where they are), else [unfocusedColor].
 */
fun Modifier.focusBackground(focusedColor: Color, unfocusedColor: Color): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    onFocusChanged { focused = it.isFocused }
        .background(if (focused) focusedColor else unfocusedColor, CircleShape)
}

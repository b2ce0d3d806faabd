/*
 * Handles emitted values in one of two ways chosen by kind; the IntRef counters and the target
 * node are captured from outside and persist across emissions. For kind 0, each interaction
 * adjusts one of three counters, and the node's q, r and s flags become counter > 0. w2.g_2.k is
 * called only when one of those flags changed. Any other kind expects Boolean values and calls
 * either c_2.h or c_2.f.
 */
package app.db.query

import androidx.compose.foundation.d_2
import androidx.compose.foundation.text.c_2
import androidx.compose.foundation.text.selection.j_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Collects emitted values and updates the captured state; [kind] selects which branch runs.
class SelectionStateCollector(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val target: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val interaction = value as e0.h_2
                val pressCount = primary as Ref.IntRef
                val focusCount = secondary as Ref.IntRef
                val dragCount = tertiary as Ref.IntRef
                if (interaction is e0.k_2) {
                    // Two distinct interaction types, e0.l and e0.j_2, each lower the press count
                    // raised by e0.k_2. The counters are never clamped, so surplus decrements go
                    // negative and still read as false.
                    pressCount.element++
                } else if (interaction is e0.l) {
                    pressCount.element--
                } else if (interaction is e0.j_2) {
                    pressCount.element--
                } else if (interaction is e0.f_2) {
                    focusCount.element++
                } else if (interaction is e0.g_2) {
                    focusCount.element--
                } else if (interaction is e0.d_2) {
                    dragCount.element++
                } else if (interaction is e0.e_2) {
                    dragCount.element--
                }
                // Two presses and one release leave pressCount at 1, so isPressed stays true until
                // the second release.
                val isPressed = pressCount.element > 0
                val isFocused = focusCount.element > 0
                val isDragged = dragCount.element > 0
                val node = target as d_2
                val changed = node.q != isPressed || node.r != isFocused || node.s != isDragged
                node.q = isPressed
                node.r = isFocused
                node.s = isDragged
                if (changed) {
                    w2.g_2.k(node)
                }
                return Unit
            }
            else -> {
                val selected = value as Boolean
                val animatedSelection = tertiary as j_2
                val scope = primary as p0.k0_2
                // c_2.h runs only when the value is true and scope.b() also returns true; a false
                // value or a false b() both lead to c_2.f.
                if (selected && scope.b()) {
                    c_2.h(
                        secondary as k3.s_2,
                        scope,
                        animatedSelection.q(),
                        target as k3.i_2,
                        animatedSelection.b,
                    )
                } else {
                    c_2.f(scope)
                }
                return Unit
            }
        }
    }
}

/*
 * Turns a key event into a call on focusManager and reports whether it made that call. The event
 * is unwrapped to its platform KeyEvent and its type is checked. Its key code is converted by
 * o2.c_2.a and compared against four constants of o2.a_2 in turn. The first match calls i on the
 * manager, cast to c_2, with 3, 5, 4 or 6 and true, and makes the result true. Every variant runs
 * the same steps.
 */
package app.feature.chat

import android.view.KeyEvent

/**
 * Moves focus when one of the direction keys is pressed.
 */
class KeyEventHandler(
    private val focusManager: androidx.compose.ui.focus.b_2,
    private val variant: Int,
) : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return when (variant) {
            0 -> {
                val event: KeyEvent = (it as o2.b_2).a
                var handled = false

                // 2 is the key-down event type.
                if (o2.c_2.c(event) == 2) {
                    val key = o2.c_2.a(event.keyCode)
                    val manager = focusManager

                    // The checks run in the order g, e, h, f, and the first match ends the chain.
                    if (o2.a_2.a(key, o2.a_2.g)) {
                        (manager as androidx.compose.ui.focus.c_2).i(3, true)
                        handled = true
                    } else if (o2.a_2.a(key, o2.a_2.e)) {
                        (manager as androidx.compose.ui.focus.c_2).i(5, true)
                        handled = true
                    } else if (o2.a_2.a(key, o2.a_2.h)) {
                        (manager as androidx.compose.ui.focus.c_2).i(4, true)
                        handled = true
                    } else if (o2.a_2.a(key, o2.a_2.f)) {
                        (manager as androidx.compose.ui.focus.c_2).i(6, true)
                        handled = true
                    }
                }
                // The result is false when the event type is not 2 or the key matches none of the
                // four constants. In that case the manager is not called.
                handled
            }

            else -> {
                val event: KeyEvent = (it as o2.b_2).a
                var handled = false

                // 2 is the key-down event type.
                if (o2.c_2.c(event) == 2) {
                    val key = o2.c_2.a(event.keyCode)
                    val manager = focusManager

                    if (o2.a_2.a(key, o2.a_2.g)) {
                        (manager as androidx.compose.ui.focus.c_2).i(3, true)
                        handled = true
                    } else if (o2.a_2.a(key, o2.a_2.e)) {
                        (manager as androidx.compose.ui.focus.c_2).i(5, true)
                        handled = true
                    } else if (o2.a_2.a(key, o2.a_2.h)) {
                        (manager as androidx.compose.ui.focus.c_2).i(4, true)
                        handled = true
                    } else if (o2.a_2.a(key, o2.a_2.f)) {
                        (manager as androidx.compose.ui.focus.c_2).i(6, true)
                        handled = true
                    }
                }
                // This branch returns its result by the same rule as the first branch.
                handled
            }
        }
    }
}

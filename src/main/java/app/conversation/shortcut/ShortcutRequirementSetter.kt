/*
 * Writes to a state holder by kind. Kind 0 resets the writing requirement to NONE only when it
 * receives false; any other kind stores the given ShortcutSelection.
 */
package app.conversation.shortcut

import androidx.compose.runtime.MutableState
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement

class ShortcutRequirementSetter(val state: MutableState<*>, val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            // A true value leaves the current requirement unchanged.
            if (!(p1 as Boolean)) {
                (state as MutableState<ShortcutWritingRequirement>).value = ShortcutWritingRequirement.NONE
            }
        }

        else -> {
            val value = p1 as ShortcutSelection
            (state as MutableState<ShortcutSelection>).value = value
        }
    }
}

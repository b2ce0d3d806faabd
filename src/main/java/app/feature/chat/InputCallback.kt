/*
 * Forwards one input event to onValueChange. The single state field holds a different kind of
 * value per variant: a Boolean for the focus variants, a Uri or null for variant 1, an OptionType
 * after a document result in variant 2, and the menu visibility for the selection variants.
 */
package app.feature.chat

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.ui.focus.FocusStateImpl
import app.input.SelectionEvent
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.talvono.ai.feature.conversation.ui.userinput.UserInput
import i1.u0_2

/**
 * Callback selected by [variant]: focus changes (0, 3), a confirmed uri (1),
 * a document pick result (2) and a chosen option (4 and others).
 */
class InputCallback(
    private val onValueChange: (Any?) -> Unit,
    private val state: u0_2<Any?>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (variant) {
            0 -> {
                val focusState = it as FocusStateImpl

                // onValueChange runs only when focusState.b() differs from the stored Boolean.
                // With false stored and b() returning true, it is called with true, and a repeated
                // true calls nothing. The new value is stored in both cases.
                if ((state.value as Boolean) != focusState.b()) {
                    onValueChange(focusState.b())
                }

                state.value = focusState.b()
            }

            1 -> {
                if (it as Boolean) {
                    val uri = state.value as Uri?
                    state.value = null

                    if (uri != null) {
                        onValueChange(uri)
                    }
                }
            }

            2 -> {
                val result = it as ActivityResult
                // Any other result code leaves state unchanged. An OK result without data sets
                // NONE and does not call onValueChange.
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = result.data?.data

                    if (uri != null) {
                        onValueChange(uri)
                        state.value = OptionType.DOCUMENT_SUMMARY
                    } else {
                        state.value = OptionType.NONE
                    }
                }
            }

            3 -> {
                val focusState = it as FocusStateImpl

                if ((state.value as Boolean) != focusState.b()) {
                    onValueChange(focusState.b())
                }

                state.value = focusState.b()
            }

            4 -> {
                val index = it as Int
                // The menu is hidden before the selection is forwarded, and the index reaches
                // SelectionEvent unchanged.
                UserInput.setMenuVisible(state, false)
                onValueChange(SelectionEvent(index))
            }

            else -> {
                val index = it as Int
                UserInput.setMenuVisible(state, false)
                onValueChange(SelectionEvent(index))
            }
        }
    }
}

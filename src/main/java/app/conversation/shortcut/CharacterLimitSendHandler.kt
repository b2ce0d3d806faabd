/*
 * Sends the typed message only when it has at most 600 characters. In that case the text goes to
 * onSend, the field is emptied, onClear runs and the option state is reset. Longer text only shows
 * a short toast and stays in the field.
 */
package app.conversation.shortcut

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.ui.userinput.OptionType

class CharacterLimitSendHandler(
    val onSend: (Any?) -> Unit,
    val onClear: () -> Unit,
    val context: Context,
    val messageState: MutableState<TextFieldValue>,
    val optionTypeState: MutableState<Any>,
    val kind: Int,

    ) : (String) -> Unit {
    @Override
    override fun invoke(p0: String) {
        // kind only changes what optionTypeState is reset to: false for 0, OptionType.NONE for any
        // other value.
        when(kind) {
            0 -> {
                // Sends only messages of at most 600 characters, otherwise shows the limit toast.
                if (messageState.value.annotatedString.text.length <= 600) {
                    val content = messageState.value.annotatedString.text
                    onSend(content)
                    // Clearing comes after content was read, so onSend still gets the typed text.
                    messageState.value = TextFieldValue()
                    onClear()
                    optionTypeState.value = false
                } else {
                    Toast.makeText(context, R.string.feature_conversation_character_limit, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Exactly 600 characters are sent, while 601 show the toast.
                if (messageState.value.annotatedString.text.length <= 600) {
                    val content = messageState.value.annotatedString.text
                    onSend(content)
                    messageState.value = TextFieldValue()
                    onClear()
                    optionTypeState.value = OptionType.NONE
                } else {
                    Toast.makeText(context, R.string.feature_conversation_character_limit, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

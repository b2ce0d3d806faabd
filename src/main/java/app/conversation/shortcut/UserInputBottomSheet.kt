/*
 * Builds the content of the user-input sheet inside a column: an option panel for the current
 * optionType, then the chat input bar with a matching hint, then the expanded voice input. The
 * three are called in that order, so they stack top to bottom. Most constructor values pass
 * straight through to ChatInputBar and VoiceInputExpanded.
 */
package app.conversation.shortcut

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.UserPropertyHelper
import app.actions.StateSetterLambda
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.talvono.ai.feature.conversation.ui.userinput.VoiceInputExpanded
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateOptions
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingOptions

class UserInputBottomSheet(
    val optionType: OptionType,
    val inputState: UserPropertyHelper,
    val onOptionSelected: (String, String) -> Unit,
    val inputSelector: InputSelector,
    val onClose: (Any?) -> Unit,
    val onDone: () -> Unit,
    val inputText: MutableState<TextFieldValue>,
    val chatState: Any,
    val textFieldValue: TextFieldValue,
    val onTextChange: (String) -> Unit,
    val isExpanded: Boolean,
    val onStyleSelected: (String) -> Unit,
    val onImageSelected: (String) -> Unit,
    val onDismissRequest: () -> Unit,
    val onReset: () -> Unit,
    val isLoading: Boolean,
    val onSelectorChange: (InputSelector) -> Unit,
    val options: List<Any>,
    val onPhotoPick: (String) -> Unit,
    val context: Context,

    ) : (ColumnScope, Composer, Int) -> Unit {
    @Override
    override fun invoke(
        p0: ColumnScope,
        p1: Composer,
        p2: Int,
    ) {
        // The writing, image and translate panels each get a StateSetterLambda over inputText with
        // its own kind number. The photo panel instead gets inputState and a ShortcutPromptHandler
        // around onOptionSelected. Any other option type shows no panel.
        when (optionType) {
            OptionType.WRITING -> p0.ShortcutWritingOptions(
                StateSetterLambda(inputText, 6)
            )

            OptionType.AI_IMAGE -> p0.AiImageOptions(
                StateSetterLambda(inputText, 7)
            )

            OptionType.PHOTO_QA -> p0.PhotoQaOptions(
                inputState,
                ShortcutPromptHandler(0, onOptionSelected)
            )

            OptionType.TRANSLATE -> p0.ShortcutTranslateOptions(
                StateSetterLambda(inputText, 8)
            )

            else -> Unit
        }
        // The hint follows the same four types, and others get null, so ChatInputBar receives no
        // hint text.
        val hintRes = when (optionType) {
            OptionType.WRITING -> R.string.feature_conversation_shortcut_writing_input_hint
            OptionType.AI_IMAGE -> R.string.feature_conversation_shortcut_ai_image_input_hint
            OptionType.PHOTO_QA -> R.string.feature_conversation_shortcut_photo_qa_input_hint
            OptionType.TRANSLATE -> R.string.feature_conversation_shortcut_translate_input_hint
            else -> null
        }
        Column(
            modifier = g0.b_2.C(
                g0.a2_2.a,
                0.0F,
                10F,
                1
            ),
            verticalArrangement = g0.h_2.b,
            horizontalAlignment = w1.c_2.k
        ) {
            // The resource id is turned into text with the context here, and null stays null.
            val mHintRes = hintRes?.let { context.getString(it) }
            ChatInputBar(
                g0.k2_2(w1.c_2.l),
                inputState,
                chatState,
                textFieldValue,
                onTextChange,
                isExpanded,
                onStyleSelected,
                onImageSelected,
                onDismissRequest,
                onReset,
                isLoading,
                inputSelector,
                onSelectorChange,
                options,
                onPhotoPick,
                mHintRes
            )
        }
        // Voice input is laid out after the input column, under it in the receiving column, and
        // shares inputState and inputSelector with ChatInputBar.
        VoiceInputExpanded(
            g0.b_2.C(
                a0.i_2.e(
                    g0.a2_2.b(g0.a2_2.a, 196F),
                    d1.l0_2.a.current.I,
                    d2.i0_2.a
                ), 16F, 0.0F, 2
            ),
            inputState,
            inputSelector,
            onClose,
            onDone
        )
    }
}

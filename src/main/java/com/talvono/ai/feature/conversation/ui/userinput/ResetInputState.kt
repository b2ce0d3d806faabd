/*
 * Only while focusState is active, it returns the input to its initial state: selector NONE,
 * attachment and emoji flags off and the text field emptied. It then calls b_2.a with
 * focusRequester.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.ui.focus.b_2
import focus.FocusState
import focus.isActiveState
import state.MutableState
import textinput.TextFieldValue

private fun resetInputState(
    focusState: FocusState,
    focusRequester: b_2,
    inputSelector: MutableState<InputSelector>,
    showAttachments: MutableState<Boolean>,
    showEmojis: MutableState<Boolean>,
    textFieldValue: MutableState<TextFieldValue>
) {
    if (focusState.isActiveState) {
        // Clear the selector, panels and text, then release focus
        inputSelector.value = InputSelector.NONE
        showAttachments.value = false
        showEmojis.value = false
        textFieldValue.value = TextFieldValue()
        // This runs last, so the cleared state is already in place when b_2.a is called.
        b_2.a(focusRequester)
    }
}

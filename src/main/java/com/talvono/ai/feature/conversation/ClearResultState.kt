/*
 * Invoking it sets the view model's result state back to the input-idle value imported as
 * ChatIdle.
 */
package com.talvono.ai.feature.conversation

import app.conversation.state.InputIdle as ChatIdle

private class ClearResultState(
    private val receiver: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.resultState.value = ChatIdle
    }
}

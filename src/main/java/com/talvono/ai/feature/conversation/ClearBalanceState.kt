/*
 * Function object that, when invoked, resets the view model's balance state to the idle balance
 * value.
 */
package com.talvono.ai.feature.conversation

import chat.GetBalanceUiState.Idle as BalanceIdle

private class ClearBalanceState(
    private val receiver: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.balanceState.value = BalanceIdle
    }
}

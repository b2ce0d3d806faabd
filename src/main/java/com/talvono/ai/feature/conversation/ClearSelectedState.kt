/*
 * Invoking it clears the current selection by setting mutableSelected to null.
 */
package com.talvono.ai.feature.conversation

private class ClearSelectedState(
    private val receiver: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.mutableSelected.value = null
    }
}

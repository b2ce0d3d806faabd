/*
 * Invoking it empties the view model's message item list in place.
 */
package com.talvono.ai.feature.conversation

private class ClearMessageItems(
    private val receiver: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.messageItems.clear()
    }
}

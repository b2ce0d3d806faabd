/*
 * Two-string callback forwarded to the view model's reAnswer with the arguments in the same order.
 */
package com.talvono.ai.feature.conversation

private class ConversationRouteReAnswer(
    private val receiver: ConversationViewModel,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        receiver.reAnswer(p1, p2)
    }
}

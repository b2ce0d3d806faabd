/*
 * Three-argument callback forwarded in order to sendFeedback; the Int and the second String may be
 * null.
 */
package com.talvono.ai.feature.conversation

private class ConversationRouteSendFeedback(
    private val receiver: ConversationViewModel,
) : (String, Int?, String?) -> Unit {
    override fun invoke(p1: String, p2: Int?, p3: String?) {
        receiver.sendFeedback(p1, p2, p3)
    }
}

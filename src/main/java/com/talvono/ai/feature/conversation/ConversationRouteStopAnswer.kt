/*
 * Invoking it asks the view model to stop the current answer.
 */
package com.talvono.ai.feature.conversation

private class ConversationRouteStopAnswer(
    private val receiver: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.stopAnswer()
    }
}

package com.talvono.ai.feature.conversation

private class ConversationRouteSubmitList(
    private val receiver: ConversationViewModel
) : (String, List<Any?>) -> Unit {
    /**
     * List submit: sends the given items and no weather location (null).
     */
    override fun invoke(chatInput: String, aiSet: List<Any?>) {
        receiver.submitUserInput(
            chatInput,
            aiSet,
            null
        )
    }
}

/*
 * Reads the current conversation id and asks the view model to check it, creating the conversation
 * if empty, only when the id is non-null and not blank.
 */
package com.talvono.ai.feature.conversation

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.conversationRouteLoadChat(
    viewModel: ConversationViewModel
) {
    val conversationId = viewModel.conversationIdState.value
    if (!conversationId.isNullOrBlank()) {
        viewModel.checkAndCreateConversationIfEmpty(conversationId)
    }
}

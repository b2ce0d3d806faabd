/*
 * Resolves each requested id through the conversation repository, skipping blank results, and then
 * marks the delete as Loading. Ids that don't start with "local_" are sent to the server in a
 * single deleteChatList call. Local cleanup and Success follow only when that call succeeds or
 * when there are no such ids. Otherwise the state becomes Failure and nothing local is removed.
 */
package com.talvono.ai.feature.history

import historyui.DefaultMessageRepository

internal suspend fun deleteConversations(
    conversationIds: List<String>,
    viewModel: HistoryViewModel
) {
    val conversationIdMap = hashMapOf<String, String>()
    for (id in conversationIds) {
        val item = viewModel.conversationRepository.getConversationIdById(id)
        if (item.isNullOrBlank()) {
            continue
        }

        // Keyed by the resolved id, so when two requested ids resolve to the same value, the last
        // one wins.
        conversationIdMap[item] = id
    }

    viewModel.mutableUiState.value = DefaultMessageRepository.Loading

    // Conversations whose id starts with "local_" are not deleted through the server
    val ids = conversationIdMap.keys.filter { it.startsWith("local_").not() }
    if (ids.isEmpty()) {
        viewModel.deleteLocalConversations(conversationIdMap)
        viewModel.mutableUiState.value = DefaultMessageRepository.Success
        return
    }

    val result = viewModel.aiRepository.deleteChatList(ArrayList(ids))
    if (result.isFailure) {
        viewModel.mutableUiState.value = DefaultMessageRepository.Failure
        return
    }

    viewModel.deleteLocalConversations(conversationIdMap)
    viewModel.mutableUiState.value = DefaultMessageRepository.Success
}

/*
 * Launches deletion of the given conversation ids in the view model's scope; deleteConversations
 * reports the outcome through mutableUiState.
 */
package com.talvono.ai.feature.history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class HistoryRouteDeleteReference(
    private val receiver: HistoryViewModel
) : Function1<List<String>, Unit> {
    override fun invoke(conversationIds: List<String>) {
        receiver.viewModelScope.launch {
            deleteConversations(conversationIds, receiver)
        }
    }
}

/*
 * Resets the view model's delete result to Loading, which HistoryScreen treats as idle.
 */
package com.talvono.ai.feature.history

import historyui.DefaultMessageRepository

internal class HistoryRouteResetReference(
    private val receiver: HistoryViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.mutableUiState.value = DefaultMessageRepository.Loading
    }
}

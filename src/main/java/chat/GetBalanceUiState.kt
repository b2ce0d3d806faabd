package chat

/**
 * The points balance as the conversation screen sees it: Success carries the points granted since
 * the last look, which the balance dialog shows; Loaded means the balance was read and nothing was
 * granted.
 */
sealed interface GetBalanceUiState {
    data object Idle : GetBalanceUiState

    data object Loading : GetBalanceUiState

    data object Loaded : GetBalanceUiState

    data class Success(val balance: Int) : GetBalanceUiState
}

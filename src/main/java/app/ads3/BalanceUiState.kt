package app.ads3

/** The points balance the settings screen shows. */
sealed interface BalanceUiState

/** The balance is known; points is null until the server has answered. */
data class AdState(val points: Int?) : BalanceUiState

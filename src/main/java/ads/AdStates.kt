package ads

/** Whether a rewarded ad is being asked for. */
sealed interface AdLoadState {
    data object Idle : AdLoadState

    data object Loading : AdLoadState
}

/** The points balance shown with the ads; Loading until the stored one is read. */
sealed interface AdUiState {
    data object Loading : AdUiState

    data class Success(val points: Int?) : AdUiState
}

/** A recharge: the rewarded ad earned for [Rewarded.tag], then the server's answer. */
sealed interface RechargeState {
    data object Idle : RechargeState

    data class Rewarded(val tag: String) : RechargeState
}

/** The server credited the reward: the new [balance] and the [points] it added. */
data class RechargeSuccess(val balance: Int, val points: Int) : RechargeState

/** The server refused the recharge (its code), or it did not arrive (-1). */
data class RechargeFailed(val code: Int, val message: String?) : RechargeState

/** The server's pre-recharge, which must come before a rewarded ad is shown. */
sealed interface PreRechargeState

data object PreRechargeNotStarted : PreRechargeState

/** The ad to show and the data its server-side verification carries (the pay id). */
data class PreRechargeSuccess(val adUnitId: String, val userId: String, val customData: String) : PreRechargeState

data class PreRechargeFailed(val code: Int, val message: String?) : PreRechargeState

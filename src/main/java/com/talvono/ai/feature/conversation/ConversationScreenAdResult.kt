/*
 * Reacts to a pre-recharge result by showing a rewarded ad or by reporting the failure. On success
 * it uses loadingRewardedAd as a re-entry guard, then hands the ad unit id, user id and custom
 * data to AdViewModel.showRewardedAd together with two callbacks that update the caller's Compose
 * states. On failure it clears loading, shows a toast chosen by error code and calls onResult. Any
 * other state leaves everything untouched.
 */
package com.talvono.ai.feature.conversation

import ads.PreRechargeFailed
import ads.PreRechargeState
import ads.PreRechargeSuccess
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.talvono.ai.R
import com.talvono.ai.third.ad.AdViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handlePreRechargeUiState(
    adResult: PreRechargeState,
    adManager: AdViewModel,
    context: Context,
    onResult: () -> Unit,
    loadingRewardedAd: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    rewardedAd: MutableState<Boolean>,
) {
    when (adResult) {
        is PreRechargeSuccess -> {
            // An ad is already in progress, so returning here keeps a repeated success from
            // showing a second ad before the first one ends.
            if (loadingRewardedAd.value) {
                Log.e("AdManager", "loadingRewardedAd == true, return")
                return
            }
            loadingRewardedAd.value = true
            val adUnitId: String = adResult.adUnitId
            val userId: String = adResult.userId
            val customData: String = adResult.customData
            // Dismissal sets rewardedAd to true and clears both loading flags; the failure
            // callback clears the same flags but leaves rewardedAd unchanged.
            val onAdDismissed = {
                rewardedAd.value = true
                loading.value = false
                loadingRewardedAd.value = false
            }
            val onAdFailed = {
                loading.value = false
                loadingRewardedAd.value = false
            }
            // The callbacks are passed by position, so their order must match showRewardedAd's
            // parameters; onResult is not called on this path.
            adManager.showRewardedAd(
                context,
                adUnitId,
                userId,
                customData,
                onAdFailed,
                onAdDismissed,
            )
        }

        is PreRechargeFailed -> {
            loading.value = false
            // Code 70001 selects the ad-limit text and -1 the network-error text; any other code
            // uses the server message, or the network-error text when that message is null.
            val text = when (adResult.code) {
                70001 -> context.getString(R.string.third_ad_ad_limit_error)
                -1 -> context.getString(R.string.third_ad_pre_recharge_network_error)
                else -> adResult.message ?: context.getString(R.string.third_ad_pre_recharge_network_error)
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            onResult.invoke()
        }

        else -> {
            // no-op
        }
    }
}

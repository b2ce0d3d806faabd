/*
 * Handles a rewarded ad load result by logging statistics under the fixed prefix "aiRewardedAd"
 * and then handing the ad or error to the listener. On success it records the request time under
 * that prefix, because there is no slot name. If both user id and custom data are present, it also
 * attaches server-side verification options before the ad is passed on.
 */
package app.ads3

import app.analytics.UserPropertyHelper as AnalyticsManager
import app.event.AnalyticsEventBundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions

class RewardedAdCallback(
    private val adConfigManager: AdConfigManager,
    private val analyticsHelper: AnalyticsManager,
    private val placement: String?,
    private val userId: String?,
    private val customData: String?,
    private val listener: RewardedAdListener
) : RewardedAdLoadCallback() {
    /**
     * One prefix builds every event name and the request-time key, so all rewarded loads share
     * them.
     */
    private val eventPrefix: String = "aiRewardedAd"

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.toString()
        eventPrefix.let {
            // With placement "shop", a failure logs "aiRewardedAd_shop_result" and then
            // "aiRewardedAd_request_result", both false; a blank placement logs only the second.
            if (!placement.isNullOrBlank()) {
                analyticsHelper.statistics(
                    "${it}_${placement}_result",
                    AnalyticsEventBundle().apply { putResult("false") })
            }
            analyticsHelper.statistics(
                "${it}_request_result",
                AnalyticsEventBundle().apply { putResult("false") }
            )
        }
        listener.onAdFailedToLoad(adError)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        eventPrefix.let {
            if (!placement.isNullOrBlank()) {
                analyticsHelper.statistics(
                    "${it}_${placement}_result",
                    AnalyticsEventBundle().apply { putResult("true") })
            }
            analyticsHelper.statistics(
                "${it}_request_result",
                AnalyticsEventBundle().apply { putResult("true") }
            )
            adConfigManager.recordAdRequestTime(eventPrefix)
        }
        // Verification options need both values; if either is null, the ad is passed on without
        // them.
        if (customData != null && userId != null) {
            val options = ServerSideVerificationOptions.Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build()
            ad.setServerSideVerificationOptions(options)
        }
        listener.onAdLoaded(ad)
    }
}

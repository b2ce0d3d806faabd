/*
 * Reports the result of an app-open ad load as a "<slot>_request_result" statistic with result
 * true or false, then passes the ad or error to the listener.
 */
package app.ads3

import app.analytics.UserPropertyHelper as AnalyticsManager
import app.event.AnalyticsEventBundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdCallback(
    private val adConfigManager: AdConfigManager,
    private val analyticsHelper: AnalyticsManager,
    private val slot: String,
    private val listener: AppOpenAdListener
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.toString()
        analyticsHelper.statistics(
            "${slot}_request_result",
            AnalyticsEventBundle().apply { putResult("false") }
        )
        listener.onAdFailedToLoad(adError)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        analyticsHelper.statistics(
            "${slot}_request_result",
            AnalyticsEventBundle().apply { putResult("true") }
        )
        // Only a successful load records the slot's request time; a failure leaves it unchanged.
        adConfigManager.recordAdRequestTime(slot)
        listener.onAdLoaded(ad)
    }
}

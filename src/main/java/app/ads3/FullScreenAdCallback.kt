/*
 * Wraps a FullScreenContentCallback so each full-screen ad event is logged, and some are counted
 * in analytics, before the same event reaches the delegate. Click, impression and show events each
 * log "<slot>_<event>", preceded by a placement-specific event when a placement is given. Clicks
 * are also recorded against the slot in AdConfigManager, after the delegate has run. Dismiss and
 * show-failure are only logged and forwarded.
 */
package app.ads3

import android.util.Log
import app.analytics.UserPropertyHelper as AnalyticsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(
    private val adConfigManager: AdConfigManager,
    private val analyticsHelper: AnalyticsManager,
    private val slot: String,
    private val placement: String?,
    private val delegate: FullScreenContentCallback
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        Log.e("AdManager", "onAdClicked")
        // With slot "inter" and placement "home", this logs "inter_home_click" and then
        // "inter_click"; a null or blank placement logs only "inter_click".
        if (!placement.isNullOrBlank()) {
            analyticsHelper.logEvent("${slot}_${placement}_click")
        }
        analyticsHelper.logEvent("${slot}_click")
        delegate.onAdClicked()
        adConfigManager.recordAdClick(slot)
    }

    override fun onAdDismissedFullScreenContent() {
        Log.e("AdManager", "onAdDismissedFullScreenContent")
        delegate.onAdDismissedFullScreenContent()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdManager", "onAdFailedToShowFullScreenContent:$adError")
        delegate.onAdFailedToShowFullScreenContent(adError)
    }

    override fun onAdImpression() {
        Log.e("AdManager", "onAdImpression")
        if (!placement.isNullOrBlank()) {
            analyticsHelper.logEvent("${slot}_${placement}_impression")
        }
        analyticsHelper.logEvent("${slot}_impression")
        delegate.onAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        Log.e("AdManager", "onAdShowedFullScreenContent")
        if (!placement.isNullOrBlank()) {
            analyticsHelper.logEvent("${slot}_${placement}_showed")
        }
        analyticsHelper.logEvent("${slot}_showed")
        delegate.onAdShowedFullScreenContent()
    }
}

package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads3.AdConfigManager
import app.ads3.AppOpenAdCallback
import app.ads3.AppOpenAdListener
import app.ads3.FullScreenAdCallback
import app.analytics.UserPropertyHelper as AnalyticsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The app-open ad: loaded on the splash screen, shown once, and never over another full-screen
 * ad. A loaded ad is kept for 4 hours, as app-open ads expire after that.
 */
class AppOpenAdManager(
    private val adConfigManager: AdConfigManager,
    private val analyticsHelper: AnalyticsManager,
) {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var loadTime = 0L

    /** True from the moment an ad is shown until it is dismissed or fails to show. */
    var isShowingAd = false
        private set

    /** [onLoaded] is called when the load has ended, whether an ad came or not. */
    fun loadAd(context: Context, adUnitId: String, onLoaded: () -> Unit) {
        if (isLoadingAd || isAdAvailable()) {
            onLoaded()
            return
        }
        isLoadingAd = true
        val listener = object : AppOpenAdListener {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
                loadTime = System.currentTimeMillis()
                onLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                isLoadingAd = false
                onLoaded()
            }
        }
        AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), AppOpenAdCallback(adConfigManager, analyticsHelper, SLOT, listener))
    }

    /**
     * Shows the loaded ad; [onShowAdComplete] runs when it is gone, or at once when there is none.
     * Nothing happens while an ad is showing.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdComplete: () -> Unit) {
        if (isShowingAd) {
            Log.e("AdManager", "The app open ad is already showing.")
            return
        }
        val ad = appOpenAd
        if (ad == null || !isAdAvailable()) {
            onShowAdComplete()
            return
        }
        ad.setFullScreenContentCallback(FullScreenAdCallback(adConfigManager, analyticsHelper, SLOT, null, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                onShowAdComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                onShowAdComplete()
            }
        }))
        isShowingAd = true
        ad.show(activity)
    }

    private fun isAdAvailable() = appOpenAd != null && System.currentTimeMillis() - loadTime < 4 * 3600_000L

    companion object {
        const val SLOT = "aiAppOpenAd"
    }
}

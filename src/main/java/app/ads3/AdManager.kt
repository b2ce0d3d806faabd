package app.ads3

import android.app.Activity
import android.content.Context
import app.analytics.UserPropertyHelper as AnalyticsManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.talvono.ai.third.ad.loadRewardedAd as loadAd

/** Rewarded ads: loads them with the slot's bookkeeping and shows them. */
class AdManager(
    private val adConfigManager: AdConfigManager,
    private val analyticsHelper: AnalyticsManager,
) {
    /**
     * The loaded ad, or null. [tag] goes to server-side verification as its custom data, together
     * with [userId] when one is given.
     */
    suspend fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        tag: String?,
        placement: String?,
        userId: String? = null,
    ): RewardedAd? = loadAd(context, adUnitId) { listener ->
        RewardedAdCallback(adConfigManager, analyticsHelper, placement, userId, tag, listener)
    }

    fun showRewardedAd(
        activity: Activity,
        ad: RewardedAd,
        placement: String?,
        callback: FullScreenContentCallback?,
        onReward: (RewardItem) -> Unit,
    ) {
        ad.setFullScreenContentCallback(
            FullScreenAdCallback(adConfigManager, analyticsHelper, SLOT, placement, callback ?: object : FullScreenContentCallback() {})
        )
        ad.show(activity) { onReward(it) }
    }

    companion object {
        const val SLOT = "aiRewardedAd"
    }
}

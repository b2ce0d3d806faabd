package app.ads3

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Receives the outcome of a rewarded ad load once RewardedAdCallback has logged it.
 */
interface RewardedAdListener {
    fun onAdLoaded(ad: RewardedAd)

    fun onAdFailedToLoad(adError: LoadAdError)
}

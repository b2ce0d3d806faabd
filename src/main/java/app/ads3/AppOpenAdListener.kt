package app.ads3

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Receives the outcome of an app-open ad load once AppOpenAdCallback has logged it.
 */
interface AppOpenAdListener {
    fun onAdLoaded(ad: AppOpenAd)

    fun onAdFailedToLoad(adError: LoadAdError)
}

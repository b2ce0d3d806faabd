@file:JvmName("AdUtilsKt")

package com.talvono.ai.third.ad

import android.content.Context
import app.ads3.RewardedAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads a rewarded ad and suspends until the load callback that [loader] makes around the listener
 * reports: the ad, or null when it failed to load.
 */
suspend fun loadRewardedAd(
    context: Context,
    adUnitId: String,
    loader: (RewardedAdListener) -> RewardedAdLoadCallback,
): RewardedAd? = suspendCancellableCoroutine { continuation ->
    RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), loader(object : RewardedAdListener {
        override fun onAdLoaded(ad: RewardedAd) = continuation.resume(ad)

        override fun onAdFailedToLoad(adError: LoadAdError) = continuation.resume(null)
    }))
}

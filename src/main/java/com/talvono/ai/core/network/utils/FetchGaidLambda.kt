/*
 * Reads the advertising ID through Play services, stores it in the fetcher's cachedGaid and
 * returns it. It returns null when ad tracking is limited or the lookup throws. The two-argument
 * invoke returns the value directly.
 */
package com.talvono.ai.core.network.utils

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 功能说明: gaid.
 */
class FetchGaidLambda(private val gaidUtils: GaidFetcher) : (CoroutineScope, Continuation<String?>) -> Any? {
    // The body withContext runs on the fetcher's dispatcher; it never suspends.
    override fun invoke(scope: CoroutineScope, continuation: Continuation<String?>): Any? = invoke()

    operator fun invoke(): String? {
        return try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(gaidUtils.context)
            // With tracking limited, null is returned and cachedGaid keeps its earlier value.
            if (adInfo.isLimitAdTrackingEnabled) return null
            gaidUtils.cachedGaid = adInfo.id
            adInfo.id
        } catch (e: Exception) {
            null
        }
    }
}

package com.talvono.ai.core.network.utils

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * 功能说明: gaid.
 */
class FetchGaidLambda(private val gaidUtils: GaidFetcher) {
    operator fun invoke(): String? {
        return try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(gaidUtils.context)
            // When ad tracking is limited, null is returned and cachedGaid keeps its previous
            // value.
            if (adInfo.isLimitAdTrackingEnabled) return null
            gaidUtils.cachedGaid = adInfo.id
            adInfo.id
        } catch (e: Exception) {
            null
        }
    }
}

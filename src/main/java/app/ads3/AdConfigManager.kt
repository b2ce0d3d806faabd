package app.ads3

/**
 * The ad-slot bookkeeping the ad callbacks report to.
 */
interface AdConfigManager {
    fun recordAdRequestTime(slot: String)

    fun recordAdClick(slot: String)
}

package app.ads3

import com.talvono.ai.core.network.model.AdSlotConfig

/**
 * The ad-slot bookkeeping the ad callbacks report to.
 */
interface AdConfigManager {
    fun recordAdRequestTime(slot: String)

    fun recordAdClick(slot: String)

    /** Whether the slot's daily limit is reached, and the ad unit id when an ad may be requested. */
    fun check(slot: String): Pair<Boolean, String?>

    /** The slot's config; its id is null unless the slot is configured and switched on. */
    fun getSlot(slot: String): AdSlotConfig
}

/*
 * Fetches the ad slot config and the ad white list from the server, parses them with Moshi and
 * stores them, with the time of each fetch, in the ad-limit key-value store. getSlot reads slots
 * from the config held in memory or falls back to the stored JSON. check combines a slot with the
 * daily request count kept by the limit store, and recordAdRequestTime raises that count. A failed
 * fetch is retried a limited number of times, and the retry counters are shared by all instances
 * through the companion.
 */
package com.talvono.ai.third.ad

import android.util.Log
import com.talvono.ai.core.data.repository.CommonRepositoryImpl
import com.talvono.ai.core.network.model.AdConfigResponse
import com.talvono.ai.core.network.model.AdSlotConfig
import com.talvono.ai.core.network.model.AdWhiteListResponse
import com.talvono.ai.core.network.utils.UDIDUtils
import com.squareup.moshi.Moshi
import app.ads3.AdConfigManager
import app.di.provider.AdConfigStore as ConfigRepository
import app.di.provider.UserDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StubAdConfigManager(
    private val scope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
    private val udidUtils: UDIDUtils,
    private val userDataRepository: UserDataRepository,
    private val commonRepository: CommonRepositoryImpl,
    private val configRepository: ConfigRepository,
    private val moshi: Moshi
) : AdConfigManager, debuginfo.AdConfigResponses {
    /** The stored answers, as the debug-info page shows them. */
    override val adWhiteListJson get() = configRepository.adLimitRepository.getString("ad_white_list")
    override val adConfigJson get() = configRepository.adLimitRepository.getString("ad_config")

    /**
     * Written by the fetch coroutine and read by check on the caller's thread; null until a fetch
     * or the stored JSON supplies it.
     */
    @Volatile
    private var adConfigResponse: AdConfigResponse? = null
    private var adWhiteListResponse: AdWhiteListResponse? = null

    fun requestAdConfig() {
        scope.launch(defaultDispatcher) {
            fetchAdConfig()
        }
    }

    suspend fun fetchAdConfig() {
        Log.e("AdManager", "getAdConfigFromServer")
        // activeTimeFromSystem is the known active time, which decides when each slot switches on.
        val (activeTimeFromSystem, udid) = udidUtils.getActiveTimeAndUdid()
        val data = commonRepository.getAdConfig(udid).getOrNull()
        if (data != null) {
            val result = parseAdConfig(data)
            if (result != null) {
                Log.e("AdManager", "getAdConfigFromServer2")
                adConfigResponse = result
                Log.e("AdManager", "getAdConfigFromServer3")

                // Zero means no active time is known yet; the first slot's server time is then
                // saved and used as the active time.
                var activeTime =
                    udidUtils.getActiveTimeFromLocalIfNeed(activeTimeFromSystem)
                result.data?.forEach {
                    val nowTimeInMillis = it.nowTime.time
                    if (activeTime == 0L) {
                        udidUtils.saveActiveTime(nowTimeInMillis)
                        activeTime = nowTimeInMillis
                    }
                    // A slot is switched on once effectDays have passed since the active time.
                    val gap = nowTimeInMillis - activeTime
                    // Example: with effectDays 3 and a gap of 2.5 days, 216000000 is less than
                    // 259200000 ms, so the slot stays off; effectDays 0 switches it on at once.
                    it.__switch = gap >= it.effectDays * (24 * 60 * 60 * 1000L)
                    Log.e(
                        "AdManager",
                        "adConfig:${it.adSlot};effectDays:${it.effectDays};nowTime:${nowTimeInMillis};activeTime:${activeTime};gap:${gap};__switch:${it.__switch}"
                    )
                }

                // The config is stored with the computed __switch values, so getSlot after a
                // restart sees the same switches. A failed serialization skips storing but keeps
                // the in-memory config.
                val rawString = runCatching {
                    moshi.adapter(AdConfigResponse::class.java).toJson(result)
                }.getOrNull()
                if (rawString != null) {
                    configRepository.adLimitRepository.putString(
                        key = "ad_config",
                        value = rawString
                    )
                }
                configRepository.adLimitRepository.putLong(
                    key = "last_get_ad_config_ts",
                    value = System.currentTimeMillis()
                )
                return
            }
        }
        // A missing or unparsable answer retries recursively. The counter counts retries for the
        // whole process, so once two retries have happened, later failures are not retried.
        if (adConfigRetryCount < RETRY_MAX_COUNT) {
            adConfigRetryCount += 1
            fetchAdConfig()
        }
    }

    suspend fun fetchAdWhiteList() {
        Log.e("AdManager", "getAdWhiteListFromServer")
        val data = commonRepository.getAdWhiteList().getOrNull()
        if (data != null) {
            val result = parseAdWhiteList(data)
            if (result != null) {
                adWhiteListResponse = result
                // Unlike the config, the raw server text is stored, not a re-serialized copy.
                configRepository.adLimitRepository.putString(
                    key = "ad_white_list",
                    value = data
                )
                configRepository.adLimitRepository.putLong(
                    key = "last_get_ad_white_list_ts",
                    value = System.currentTimeMillis()
                )
                return
            }
        }
        if (adWhiteListRetryCount < RETRY_MAX_COUNT) {
            adWhiteListRetryCount += 1
            fetchAdWhiteList()
        }
    }

    /**
     * Called for each loaded ad of a slot; the timestamp key is per slot.
     */
    override fun recordAdRequestTime(slot: String) {
        configRepository.adLimitRepository.putLong(
            key = "last_ad_request_ts_" + slot,
            value = System.currentTimeMillis()
        )
        // Each loaded ad counts towards the slot's daily limit.
        configRepository.adLimitStore.increaseLimitCount(slot)
    }

    override fun recordAdClick(slot: String) {
        configRepository.adLimitRepository.putLong(
            key = "last_ad_click_ts_" + slot,
            value = System.currentTimeMillis()
        )
    }

    /**
     * A slot that is off or not configured gives (false, null); one whose daily limit is reached
     * gives (true, null).
     */
    override fun check(slot: String): Pair<Boolean, String?> {
        val config = getSlot(slot)
        val id = config.id ?: return Pair(false, null)
        // A limit of 0 or less means unlimited. Example: limit 5 with count 5 gives (true, null),
        // and count 4 gives (false, id).
        if (config.limit > 0 && configRepository.adLimitStore.getLimitCount(slot) >= config.limit) {
            return Pair(true, null)
        }
        return Pair(false, id)
    }

    /**
     * Read from the config fetched in this process, else from the one stored by an earlier one.
     */
    override fun getSlot(slot: String): AdSlotConfig {
        val config = adConfigResponse
            ?: configRepository.adLimitRepository.getString("ad_config")?.let { parseAdConfig(it) }
                ?.also { adConfigResponse = it }
        // Only a slot whose __switch is on counts. Otherwise a config built from just the slot
        // name is returned, and check gives (false, null) when its id is null.
        return config?.data?.firstOrNull { it.adSlot == slot && it.__switch } ?: AdSlotConfig(slot)
    }

    /**
     * Any Moshi failure yields null, which the callers treat like a missing answer.
     */
    fun parseAdConfig(data: String): AdConfigResponse? {
        return runCatching {
            moshi.adapter(AdConfigResponse::class.java).fromJson(data)
        }.getOrNull()
    }

    fun parseAdWhiteList(data: String): AdWhiteListResponse? {
        return runCatching {
            moshi.adapter(AdWhiteListResponse::class.java).fromJson(data)
        }.getOrNull()
    }

    companion object {
        private const val RETRY_MAX_COUNT = 2
        private var adWhiteListRetryCount: Int = 0
        private var adConfigRetryCount: Int = 0

        val adSlotTypes: Map<String, Int> = mapOf(
            "aiAppOpenAd" to 2,
            "aiRewardedAd" to 2
        )
    }
}

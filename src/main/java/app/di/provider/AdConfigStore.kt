package app.di.provider

import app.ad.limit.AdLimitStore
import com.tencent.mmkv.MMKV

/** The ad-config stores: the per-day ad counters and the store the fetched config is kept in. */
class AdConfigStore(val adLimitStore: AdLimitStore) {
    /** config_preferences, which the daily reset of the counters leaves alone. */
    val adLimitRepository by lazy { AdLimitRepository(adLimitStore.secondaryStore) }
}

/** Values kept under a name in an MMKV store. */
class AdLimitRepository(private val store: MMKV) {
    fun putString(key: String, value: String) {
        store.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        store.encode(key, value)
    }

    fun getString(key: String): String? = store.decodeString(key)
}

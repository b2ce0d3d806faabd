package app.ad.limit

import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdLimitStore {
    val secondaryStoreLazy = lazy { MMKV.mmkvWithID("config_preferences") }

    val limitStoreLazy = lazy { MMKV.mmkvWithID("ad_config_limit") }

    /**
     * Returns today's count for slot. The first call on a new day clears the whole store and
     * returns 0.
     */
    fun getLimitCount(slot: String): Int {
        val mmkv = limitStore
        val record = mmkv.decodeString("ad_config_limit_date")
        val currentTimeMillis = System.currentTimeMillis()
        val currentDate =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(currentTimeMillis))
        // Dates are compared as yyyyMMdd strings in the default time zone. A missing record also
        // counts as a new day.
        if (record != currentDate) {
            // A new day starts: drop all counters of the previous one
            limitStore.clear().apply()
            limitStore.encode("ad_config_limit_date", currentDate)
            return 0
        }
        return limitStore.decodeInt("ad_config_limit_record_$slot")
    }

    /** Counts one more ad for slot today, starting the day's counters first when a new day began. */
    fun increaseLimitCount(slot: String) {
        limitStore.encode("ad_config_limit_record_$slot", getLimitCount(slot) + 1)
    }

    val limitStore: MMKV
        get() = limitStoreLazy.value as MMKV

    val secondaryStore: MMKV
        get() = secondaryStoreLazy.value as MMKV
}

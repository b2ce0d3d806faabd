package app.ad.limit

import android.app.Application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The per-slot ad counters that AdLimitStore keeps for one day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLimitStoreTest {
    @Test
    fun countersHoldForTheDayAndAreDroppedOnANewDay() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val store = AdLimitStore()
        store.limitStore.encode("ad_config_limit_date", "20000101")
        store.limitStore.encode("ad_config_limit_record_splash", 3)
        store.limitStore.encode("ad_config_other", "kept until the day ends")

        assertEquals(0, store.getLimitCount("splash"))
        assertNull(store.limitStore.decodeString("ad_config_other"))

        store.limitStore.encode("ad_config_limit_record_splash", 2)
        assertEquals(2, store.getLimitCount("splash"))
        assertEquals(0, store.getLimitCount("reward"))
    }
}

package app.ads3

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UmpConsentManagerTest {
    @Test
    fun consentFormObtainsConsentAndStartsMobileAds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = UmpConsentManager(activity.applicationContext)

        manager.updateConsentInfo(true, activity)
        // Before the update and its form have run, no consent is stored yet.
        assertFalse(manager.consentInformation!!.canRequestAds())

        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(manager.consentInformation!!.canRequestAds())
        assertTrue(ShadowLog.getLogsForTag("UmpManager").any { it.msg == "onInitializationComplete" })
    }
}

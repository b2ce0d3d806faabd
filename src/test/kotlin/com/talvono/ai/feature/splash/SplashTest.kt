package com.talvono.ai.feature.splash

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.widget.CheckBox
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.datastore.core.DataStoreFactory
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import ads.AppOpenAdManager
import app.ads3.AdConfigManager
import app.ads3.UmpConsentManager
import app.analytics.UserPropertyHelper
import app.di.provider.UserDataRepository
import app.splash.agreement.SplashState
import app.splash.agreement.UserAgreementSheet
import com.talvono.ai.R
import com.talvono.ai.core.datastore.AiPreferencesDataSource
import com.talvono.ai.core.datastore.DarkThemeSettingsSerializer
import com.talvono.ai.core.network.model.AdSlotConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The splash route: the agreement on the first run, the consent wait, the app-open ad, the 7 s timeout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashTest {
    private val job = Job()
    private lateinit var activity: FragmentActivity
    private lateinit var users: UserDataRepository
    private lateinit var ump: UmpConsentManager
    private var navigated = 0
    private var splashClosed = 0

    /** The app-open slot is configured with [slotId]; null means no ad is configured. */
    private class SlotConfig(val slotId: String?) : AdConfigManager {
        override fun recordAdRequestTime(slot: String) {}
        override fun recordAdClick(slot: String) {}
        override fun check(slot: String) = Pair(false, slotId)
        override fun getSlot(slot: String) = AdSlotConfig(slot, slotId)
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val file = File(activity.filesDir, "user.pb")
        users = UserDataRepository(AiPreferencesDataSource(DataStoreFactory.create(DarkThemeSettingsSerializer, scope = CoroutineScope(Dispatchers.IO + job)) { file }))
        ump = UmpConsentManager(activity.applicationContext)
    }

    @After
    fun tearDown() = job.cancel()

    private fun showRoute(slotId: String?) {
        val config = SlotConfig(slotId)
        val viewModel = SplashViewModel(activity.application, users, config, AppOpenAdManager(config, UserPropertyHelper()), ump)
        activity.setContent {
            SplashRoute(onNavigateToConversation = { navigated++ }, onCloseSplashScreen = { splashClosed++ }, viewModel = viewModel)
        }
    }

    /** Runs the main looper (and its clock) in steps of [stepMs] until [done], for at most [maxMs] of real time. */
    private fun runUntil(stepMs: Long = 20, maxMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun agreementDialog() =
        activity.supportFragmentManager.findFragmentByTag("UserAgreementDialogFragment") as DialogFragment?

    @Test
    fun firstRunShowsTheAgreementAndAgreeingStoresItAndGoesOn() {
        showRoute(slotId = null)
        runUntil { agreementDialog() != null }
        val dialog = agreementDialog()!!
        assertTrue(dialog is UserAgreementSheet)
        assertEquals(1, splashClosed)
        assertEquals(0, navigated)

        val view = dialog.requireDialog().window!!.decorView
        view.requireViewById<CheckBox>(R.id.check_box).isChecked = true
        view.requireViewById<android.view.View>(R.id.agree_button).performClick()

        // No ad slot: once the flag is stored, the splash goes on (after the consent wait of at most 1 s).
        runUntil { navigated > 0 }
        assertEquals(1, navigated)
        assertTrue(runBlocking { users.userDataStream.first().agree })
        assertNull(agreementDialog())
    }

    @Test
    fun laterRunSkipsTheAgreementWaitsForConsentAndShowsTheAdOnceBeforeGoingOn() {
        // An earlier run stored the user's agreement and consent.
        runBlocking { users.setAgree(true) }
        UmpConsentManager(activity.applicationContext).updateConsentInfo(true, activity)
        shadowOf(Looper.getMainLooper()).idle()

        showRoute(slotId = "open-unit")
        runUntil(stepMs = 1, maxMs = 2_000) { ShadowLog.getLogsForTag("AdManager").any { it.msg == "viewModel.showAppOpen" } }
        val waitStart = SystemClock.uptimeMillis()
        // Waiting for this start's consent update: nothing further happens meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(ShadowLog.getLogsForTag("AdManager").any { it.msg == "viewModel.showAppOpen2" })
        assertEquals(0, navigated)

        ump.updateConsentInfo(false, activity)
        runUntil(stepMs = 5) { navigated > 0 }
        // The update ended the wait, well before its 1 s limit.
        assertTrue(SystemClock.uptimeMillis() - waitStart < 1_000)
        assertEquals(1, navigated)
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").count { it.msg == "onAdShowedFullScreenContent" })
        assertNull(agreementDialog())
        assertEquals(0, splashClosed)
    }

    @Test
    fun anAdFlowThatNeverEndsIsCutOffAfterSevenSeconds() {
        var adFlows = 0
        activity.setContent {
            SplashScreen({}, Modifier, {}, SplashState.Agreed(true), { adFlows++ }, {}, { navigated++ })
        }
        val start = System.currentTimeMillis()
        runUntil { navigated > 0 }
        assertTrue(System.currentTimeMillis() - start >= 7_000)
        assertEquals(1, adFlows)
        assertEquals(1, navigated)
    }
}

package com.talvono.ai.third.ad

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ads.SingletonComponent
import app.di.provider.AdConfigStore
import app.di.provider.UserDataRepository
import com.talvono.ai.AiApplication
import com.talvono.ai.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.AiStubServer

/**
 * "Get points" in the started app: the server's pre-recharge, the stand-in rewarded ad, the
 * recharge of its reward, the new balance and the "+N" toast. One scenario per class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class PointsJobs {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // The app fetches its ad slots when it is created, before @Before runs.
        val server = AiStubServer(startPoints = 10)

        @BeforeClass @JvmStatic
        fun startServer() {
            server.adSlots["com.talvono.ai"] = listOf(AiStubServer.AdSlot("aiRewardedAd", "reward-unit"))
            System.setProperty("ai.server.url", server.start())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.close()
            System.clearProperty("ai.server.url")
        }
    }

    private val app = ApplicationProvider.getApplicationContext<AiApplication>()
    private val component get() = app.generatedComponent() as SingletonComponent

    @Before
    fun start() {
        runBlocking { (component.userDataRepositoryProvider.get() as UserDataRepository).setAgree(true) }
        (component.adConfigStoreProvider.get() as AdConfigStore).adLimitRepository
            .putString("agreement_version", "${server.agreementVersion + 1}")
        ActivityScenario.launch(MainActivity::class.java)
        // the splash waits up to 7 s for its app-open ad
        repeat(4) { settle(); compose.mainClock.advanceTimeBy(2_000) }
        // From here frames are stepped by hand, so the 3 s toast can be seen.
        compose.mainClock.autoAdvance = false
    }

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }.also { compose.waitForIdle() }

    private fun shown(text: String) = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    protected fun tap(text: String) {
        compose.onNodeWithText(text, useUnmergedTree = true).performClick()
        step()
    }

    protected fun tapDescription(description: String) {
        compose.onNodeWithContentDescription(description).performClick()
        step()
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
        compose.mainClock.advanceTimeByFrame()
    }

    protected fun waitFor(text: String) {
        repeat(400) {
            if (shown(text)) return
            step()
        }
        throw AssertionError("no \"$text\" in " + compose.onAllNodes(isRoot()).onFirst().printToString(Int.MAX_VALUE))
    }

    /** The reward: the recharge reached the server, the toasts and the balance show it. */
    protected fun rewarded(balance: String, screenshot: String) {
        waitFor("+ 5")
        waitFor(balance)
        assertEquals(listOf(15), server.points.values.toList())
        assertEquals("Points added", ShadowToast.getTextOfLatestToast())
        // the toast fades in
        compose.mainClock.advanceTimeBy(500)
        val bitmap = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
        File("target/screenshots").mkdirs()
        File("target/screenshots/$screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

class SettingsPointsTest : PointsJobs() {
    @Test
    fun thePointsCardGetsPointsForARewardedAd() {
        tapDescription("Settings")
        waitFor("Available points 10")
        tap("Available points 10")
        rewarded("Available points 15", "points-settings")
    }
}

class ConversationPointsTest : PointsJobs() {
    @Test
    fun theRechargeDialogGetsPointsForARewardedAd() {
        waitFor("10")
        tap("10")
        waitFor("Get points")
        tap("Watch")
        rewarded("15", "points-conversation")
    }
}

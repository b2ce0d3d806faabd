package com.talvono.ai.feature.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import android.content.pm.Signature
import android.content.pm.SigningInfo
import org.robolectric.shadow.api.Shadow
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ads.SingletonComponent
import app.di.provider.AdConfigStore
import app.di.provider.UserDataRepository
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.tallalix.lite.ui.activity.WebActivity
import com.talvono.ai.AiApplication
import com.talvono.ai.MainActivity
import com.talvono.ai.core.model.data.DarkThemeConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import state.UpdateState
import stub.AiStubServer
import updater.UpdateLazyState

/** The settings jobs as a user runs them in the started app, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // The ad-config and market data sources take their base URL when the application builds
        // them, before @Before runs: the server starts first.
        private val server = AiStubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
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
    private val users get() = component.userDataRepositoryProvider.get() as UserDataRepository
    private val store get() = (component.adConfigStoreProvider.get() as AdConfigStore).adLimitRepository
    private lateinit var play: FakeAppUpdateManager
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        UpdateLazyState.managerFactory = { FakeAppUpdateManager(it).also { fake -> play = fake } }
        runBlocking { users.setAgree(true) }
    }

    @After
    fun stop() {
        System.clearProperty("ai.channel")
    }

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }.also { compose.waitForIdle() }

    /** Settles until [done], for steps that wait on the stand-in server; at most 20 s. */
    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) settle()
    }

    /**
     * Starts the app; unless asked, the agreement shown by the server counts as accepted already.
     * With [updateChecked] this run's first update check, and the consent request that goes with
     * it, count as done.
     */
    private fun launch(agreementAccepted: Boolean = true, updateChecked: Boolean = false) {
        if (agreementAccepted) store.putString("agreement_version", "${server.agreementVersion + 1}")
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it; it.getAppUpdateManager().isUpdateChecked = updateChecked }
        // the splash waits up to 7 s for its app-open ad
        repeat(4) { settle(); compose.mainClock.advanceTimeBy(2_000) }
    }

    private fun openSettings(updateChecked: Boolean = false) {
        launch(updateChecked = updateChecked)
        compose.onNodeWithContentDescription("Settings").performClick()
        settle()
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performScrollTo().performClick()
        settle()
    }

    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        settle()
    }

    private fun shot(name: String): Bitmap {
        val bitmap = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    private fun startedPage(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun settingsOpensFromTheTopBarWithItsHeaderAndPoints() {
        openSettings()
        compose.onNodeWithText("General").assertExists()
        compose.onNodeWithText("Your AI assistant for chat, writing and questions.").assertExists()
        shot("settings")
        compose.onNodeWithText("Available points 10").assertExists()
    }

    @Test
    fun personalisedAdsRowIsOfferedOnceConsentWasAskedAndShowsThePrivacyOptionsForm() {
        openSettings(updateChecked = true)
        compose.onNodeWithText("Manage personalised ads").assertDoesNotExist()
        // Back on the conversation screen this run's update check asks for consent, which is given.
        activity.getAppUpdateManager().isUpdateChecked = false
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        compose.onNodeWithContentDescription("Settings").performClick()
        settle()
        click("Manage personalised ads")
        val logs = ShadowLog.getLogsForTag("UmpManager").map { it.msg }
        assertTrue(logs.toString(), logs.containsAll(listOf("isPrivacySettingsButtonEnabled:true", "onConsentFormDismissed")))
    }

    @Test
    fun theChosenThemeIsStoredAndApplied() {
        openSettings()
        click("Theme")
        tap("Dark")
        tap("OK")
        assertEquals(DarkThemeConfig.DARK, runBlocking { users.settings.first().darkThemeConfig })
        val bitmap = shot("settings-dark")
        val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height - 5)
        assertTrue("background ${Integer.toHexString(pixel)}", android.graphics.Color.luminance(pixel) < 0.3f)
    }

    @Test
    fun checkForUpdateAsksTheMarketWhenOneIsInstalled() {
        server.appVersions[app.packageName] = AiStubServer.AppVersion(1_000_000, "99.0")
        openSettings()
        val signed = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signed
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("ddumarket://details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "market.app"; name = "market.app.Details" }
        })
        click("Check for updates")
        settleUntil { activity.getAppUpdateManager().updateUiState.value == UpdateState.Available }
        assertEquals(UpdateState.Available, activity.getAppUpdateManager().updateUiState.value)
    }

    @Test
    fun checkForUpdateGoesThroughPlayOtherwise() {
        openSettings()
        play.setUpdateAvailable(1_000_000)
        click("Check for updates")
        assertTrue(play.isImmediateFlowVisible)
    }

    @Test
    fun checkForUpdateSaysWhenTheAppIsUpToDate() {
        openSettings()
        play.setUpdateNotAvailable()
        click("Check for updates")
        settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You already have the latest version", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNewAgreementIsShownOnceAndItsAcceptanceKept() {
        server.agreementVersion = 3
        launch(agreementAccepted = false)
        compose.onNodeWithText("User agreement updated").assertExists()
        compose.onNodeWithText("Read").performClick()
        settle()
        val page = startedPage()
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertEquals("https://chat.example/user-agreement.html", page.getStringExtra("web_url"))
        compose.onNodeWithText("Agree").performClick()
        settle()
        compose.onNodeWithText("User agreement updated").assertDoesNotExist()
        activity.getAppUpdateManager().checkAgreementUpdate()
        settle()
        compose.onNodeWithText("User agreement updated").assertDoesNotExist()
    }

    @Test
    fun agreementAndPrivacyRowsOpenTheirPages() {
        openSettings()
        click("User agreement")
        startedPage().let {
            assertEquals(WebActivity::class.java.name, it.component?.className)
            assertEquals("User agreement", it.getStringExtra("web_title"))
            assertEquals("https://chat.example/user-agreement.html", it.getStringExtra("web_url"))
        }
        click("Privacy policy")
        startedPage().let {
            assertEquals(WebActivity::class.java.name, it.component?.className)
            assertEquals("Privacy policy", it.getStringExtra("web_title"))
            assertEquals("https://chat.example/privacy-policy.html", it.getStringExtra("web_url"))
        }
    }

    @Test
    fun rateUsFallsBackToTheStorePageWithoutPlay() {
        openSettings()
        click("Rate us")
        // Play cannot give its review card here, so the store page opens
        assertEquals("market://details?id=${app.packageName}", startedPage().data.toString())
    }

    @Test
    fun feedbackOpensItsDialogOutsideGoogleBuilds() {
        System.setProperty("ai.channel", "other")
        openSettings()
        click("Feedback")
        compose.onNode(isDialog()).assertExists()
        tap("OK")
        compose.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun licencesListAndOneLicenceText() {
        openSettings()
        click("Open source licenses")
        shot("licenses")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Gson"))
        tap("Gson")
        compose.onNodeWithText("Apache-2.0, https://www.apache.org/licenses/LICENSE-2.0.txt").assertExists()
    }

    @Test
    fun sevenTapsOnTheIconOpenDebugInfoWhereATapCopies() {
        openSettings()
        val width = compose.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().size.width
        val icon = SemanticsMatcher("header icon") {
            it.size.width == it.size.height && kotlin.math.abs(it.boundsInRoot.center.x - width / 2f) < 4f
        }
        repeat(7) { compose.onNode(hasClickAction() and icon).performClick() }
        settle()
        shot("debug-info")
        compose.onNodeWithText("Gaid:").assertExists()
        val id = (component.gaidFetcherProvider.get() as com.talvono.ai.core.network.utils.GaidFetcher).cachedGaid!!
        tap(id)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(id, clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}

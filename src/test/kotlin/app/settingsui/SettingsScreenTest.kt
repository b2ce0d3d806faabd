package app.settingsui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.ads.SingletonComponent
import app.ads3.AdManager
import app.appcontext.AppContextModule
import app.modules.AppModule
import app.ads3.UmpConsentManager
import app.analytics.UserPropertyHelper
import app.di.provider.UserDataRepository
import com.tallalix.lite.ui.activity.WebActivity
import com.talvono.ai.core.datastore.AiPreferencesDataSource
import com.talvono.ai.core.datastore.DarkThemeSettingsSerializer
import com.talvono.ai.core.model.data.DarkThemeConfig
import com.talvono.ai.feature.settings.SettingsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The settings screen on its view model and the preferences file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val job = Job()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository by lazy {
        val store = DataStoreFactory.create(DarkThemeSettingsSerializer, scope = CoroutineScope(Dispatchers.IO + job)) {
            File(folder.root, "user_preferences.pb")
        }
        UserDataRepository(AiPreferencesDataSource(store))
    }
    private val viewModel by lazy { SettingsViewModel(app, repository, UmpConsentManager(app), UserPropertyHelper()) }

    @After
    fun stop() = job.cancel()

    private fun showScreen() = compose.setContent {
        val state = viewModel.settingsState.collectAsState().value
        SettingsScreen(state, viewModel::updateDarkThemeConfig, viewModel.analyticsHelper,
            SingletonComponent(AppContextModule(app), AppModule()).adManagerProvider.get() as AdManager, {}, {}, {})
    }

    @Test
    fun themeDialogStoresTheChoiceAndTheFlowGivesItBack() {
        showScreen()
        compose.waitUntil(20_000) { viewModel.settingsState.value is Success }
        compose.onNodeWithText("Theme", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Dark", useUnmergedTree = true).performClick()
        compose.onNodeWithText("OK", useUnmergedTree = true).performClick()
        // The view model stores on the main thread; its state then gives the choice back.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.settingsState.value as Success).settings.darkThemeConfig == DarkThemeConfig.DARK
        }
        assertEquals(DarkThemeConfig.DARK, runBlocking { repository.settings.first() }.darkThemeConfig)
        // Cancel leaves the stored choice alone.
        compose.onNodeWithText("Theme", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Light", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Cancel", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertEquals(DarkThemeConfig.DARK, runBlocking { repository.settings.first() }.darkThemeConfig)
    }

    @Test
    fun agreementAndPrivacyRowsOpenTheWebPage() {
        showScreen()
        compose.waitUntil(20_000) { viewModel.settingsState.value is Success }
        for ((row, url) in listOf(
            "User agreement" to "https://chat.example/user-agreement.html",
            "Privacy policy" to "https://chat.example/privacy-policy.html",
        )) {
            compose.onNodeWithText(row, useUnmergedTree = true).performScrollTo().performClick()
            val intent: Intent = shadowOf(app).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            assertEquals(row, intent.getStringExtra("web_title"))
            assertEquals(url, intent.getStringExtra("web_url"))
        }
    }
}

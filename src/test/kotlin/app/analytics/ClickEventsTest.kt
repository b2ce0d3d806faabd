package app.analytics

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import ads.AdUiState
import app.ads.SingletonComponent
import app.ads3.AdManager
import app.ads3.AdState
import app.appcontext.AppContextModule
import app.modules.AppModule
import app.settingsui.Loading
import com.google.firebase.analytics.FirebaseAnalytics
import com.talvono.ai.feature.conversation.ConversationTopAppBar
import com.talvono.ai.feature.settings.SettingsScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Clicks that log their analytics event before they do their work. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClickEventsTest {
    @get:Rule
    val rule = createComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The names of the events the analytics stand-in has kept that start with click_. */
    private fun clickEvents(): List<String> {
        val events = FirebaseAnalytics::class.java.getDeclaredField("events").apply { isAccessible = true }
            .get(FirebaseAnalytics.getInstance(app)) as List<*>
        return events.map { event -> event!!.javaClass.getDeclaredField("name").apply { isAccessible = true }.get(event) as String }
            .filter { it.startsWith("click_") }
    }

    @Test
    fun conversationTopBarClicksLogTheirEventsThenRun() {
        val done = mutableListOf<String>()
        rule.setContent {
            ConversationTopAppBar(
                UserPropertyHelper(), AdUiState.Success(3), { done += "new" }, { done += "history" }, { done += "settings" },
                mutableStateOf(false), { done += "stop" },
            )
        }
        // the buttons take a tap only 500 ms after the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rule.onNodeWithContentDescription("History").performClick()
        rule.onNodeWithContentDescription("New chat").performClick()
        rule.onNodeWithContentDescription("Settings").performClick()
        assertEquals(listOf("history", "stop", "new", "settings"), done)
        assertEquals(listOf("click_history", "click_new_conversation", "click_settings"), clickEvents().takeLast(3))
    }

    @Test
    fun settingsPointsCardLogsItsClick() {
        val adManager = SingletonComponent(AppContextModule(app), AppModule()).adManagerProvider.get() as AdManager
        rule.setContent {
            SettingsScreen(Loading, {}, UserPropertyHelper(), adManager, {}, {}, {}, balanceUiState = AdState(7))
        }
        rule.onNodeWithText("Available points 7").performClick()
        assertEquals("click_settings_points", clickEvents().last())
    }
}

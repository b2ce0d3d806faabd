package com.talvono.ai.feature.settings.debugInfo

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The debug-info page shows the ids and responses and copies a tapped one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugInfoTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheValuesAndCopiesATappedOne() {
        compose.setContent {
            DebugInfoContent(
                onBack = {},
                getGaid = { "gaid-1234" },
                getDeviceId = { "device-5678" },
                getAdWhiteListResponse = { "{\"white\":[]}" },
                getAdConfigResponse = { "{\"slots\":{}}" },
            )
        }
        listOf("Gaid:", "DeviceId:", "gaid-1234", "{\"white\":[]}", "{\"slots\":{}}").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        compose.onNodeWithText("device-5678").performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("device-5678", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}

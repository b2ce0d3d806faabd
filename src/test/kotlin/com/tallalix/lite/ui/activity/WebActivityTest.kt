package com.tallalix.lite.ui.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The in-app web page: what it loads and shows, its back button, and its error state. */
// The app's own Application is not built yet; these screens need none of it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebActivityTest {

    private fun start(intent: Intent) =
        Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

    @Test
    fun showsTheTitleLoadsTheUrlAndBackClosesWithoutHistory() {
        val url = "data:text/html,<p>Terms of use</p>"
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java)
            .putExtra("web_title", "Terms")
            .putExtra("web_url", url)
        val activity = start(intent)

        assertEquals("Terms", activity.binding.header.headerTitle.text.toString())
        assertEquals(url, shadowOf(activity.binding.web).lastLoadedUrl)
        assertTrue(activity.binding.web.settings.javaScriptEnabled)

        activity.binding.header.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnIntentShowsTheNullIntentError() {
        val activity = start(Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java))
        activity.intent = null
        activity.loadContent()

        assertEquals(View.VISIBLE, activity.binding.webLoadErrorText.visibility)
        assertEquals(activity.getString(R.string.privacy_null_intent), activity.binding.webLoadErrorText.text.toString())
        assertEquals(View.INVISIBLE, activity.binding.web.visibility)
    }
}

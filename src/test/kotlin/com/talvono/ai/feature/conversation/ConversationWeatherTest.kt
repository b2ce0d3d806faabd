package com.talvono.ai.feature.conversation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A weather question gets location chips; a tapped chip sends the choice, and the card shows the weather. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationWeatherTest : ConversationJobsBase() {

    @Test
    fun aChosenLocationGetsItsWeatherCard() {
        showScreen()
        ask("What is the weather in Oslo?")
        waitFor(hasText("South Oslo") and hasClickAction())
        waitIdle()
        screenshot("jobs-weather-chips")
        compose.onNode(hasText("South Oslo") and hasClickAction()).performClick()
        compose.waitUntil(20_000) { idle(); server.messages.any { it.type == "weather_information" } }
        assertTrue(server.messages.last { it.participant == 0 }.text.startsWith("Oslo-South Oslo-"))
        waitIdle()
        waitFor(hasText("Oslo", substring = true) and !hasText("weather", substring = true))
        screenshot("jobs-weather")
    }
}

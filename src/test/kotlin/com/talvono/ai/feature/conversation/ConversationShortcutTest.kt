package com.talvono.ai.feature.conversation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasContentDescription
import org.junit.Assert.assertTrue
import com.talvono.ai.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The shortcut chips: each builds its prompt in front of the typed text and sends it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationShortcutTest : ConversationJobsBase() {

    private fun sendFromSheet(text: String) {
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(text)
        compose.onAllNodes(hasContentDescription("Send")).onLast().performClick()
        compose.waitUntil(20_000) { idle(); server.messages.any { it.participant == 0 } }
        waitIdle()
    }

    @Test
    fun translateSendsTheLanguagePromptWithTheText() {
        showScreen()
        compose.onNodeWithText("Shortcut translate").performClick()
        waitFor(hasText("English") and hasClickAction())
        screenshot("jobs-shortcut-translate")
        sendFromSheet("Guten Morgen")
        val sent = server.messages.first { it.participant == 0 }.text
        assertTrue(sent, sent.startsWith("Translate the following text into English: ") && sent.endsWith("Guten Morgen"))
    }

    @Test
    fun writingSendsTheTypePromptWithTheTopic() {
        showScreen()
        compose.onNodeWithText("Writing").performClick()
        idle()
        compose.onNodeWithText(context.getString(R.string.feature_conversation_shortcut_writing_input_hint)).assertExists()
        screenshot("jobs-shortcut-writing")
        sendFromSheet("lighthouses")
        val sent = server.messages.first { it.participant == 0 }.text
        assertTrue(sent, sent.startsWith("Write a ") && sent.endsWith("lighthouses"))
    }
}

package com.talvono.ai.feature.conversation

import android.app.Application
import app.conversation.state.InputIdle
import org.junit.Test
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextClearance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import com.talvono.ai.R
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The conversation screen with the app's view models against the stand-in server: ask, and see the answer; the input's limit holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationScreenTest : ConversationJobsBase() {
    @Test
    fun aQuestionTypedAndSentShowsItsStreamedAnswerOneOverTheLimitIsNot() {
        showScreen()
        ask("x".repeat(601))
        idle()
        assertEquals(context.getString(R.string.feature_conversation_character_limit), ShadowToast.getTextOfLatestToast())
        assertTrue(server.messages.isEmpty())
        compose.onNode(hasSetTextAction()).performTextClearance()
        val question = "Why is the sky blue?"
        ask(question)
        waitForText(server.compose(question))
        // the answer's end waits 50 ms on the main looper's clock
        compose.waitUntil(10_000) {
            idle()
            conversation.conversationUiState.value == InputIdle
        }
        screenshot("conversation")
    }
}

package com.talvono.ai.feature.conversation

import android.app.Application
import app.conversation.state.InputIdle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The conversation screen with the app's view models against the stand-in server: ask, and see the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationScreenTest : ConversationJobsBase() {
    @Test
    fun aQuestionTypedAndSentShowsItsStreamedAnswer() {
        showScreen()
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

package com.talvono.ai.feature.conversation

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import app.conversation.state.InputIdle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.hypot
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.talvono.ai.R

/**
 * Stopping, re-answering, copying and sharing an answer, and the feedback on it, from the screen:
 * a class each, since a later test in the same JVM finds the list's updates stalled (static state).
 */
abstract class MessageJobs : ConversationJobsBase() {
    protected fun openFeedback() {
        showScreen()
        ask("Why is the sky blue?")
        waitIdle()
        waitForText("You asked")
        waitFor(hasContentDescription("Feedback"))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationStopTest : MessageJobs() {
    @Test
    fun stopEndsTheStreamedAnswerPartWay() {
        server.answerPauseMillis = 1_000
        showScreen()
        val question = "Why is the sky blue over the sea at noon?"
        ask(question)
        waitForText("You asked")
        waitFor(hasText("Stop"))
        // the word fits whole in the round 32 dp button that clips it: its box inside the circle
        val word = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Stop", useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(word) }
        val (width, height) = word.single().size
        assertTrue(word.single().lineCount == 1 && hypot(width.toFloat(), height.toFloat()) <= word.single().layoutInput.constraints.maxWidth)
        compose.onNodeWithText("Stop").performClick()
        assertEquals(InputIdle, conversation.conversationUiState.value)
        idle()
        // the part answered stays; the input takes the next question (what the server holds of the
        // answer may reach the list through its refresh, so the stored part is checked in the view-model test)
        waitForText("You asked")
        assertTrue(compose.onAllNodes(hasText("Stop")).fetchSemanticsNodes().isEmpty())
        screenshot("jobs-stop")
    }

}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationMessageJobsTest : MessageJobs() {
    @Test
    fun copyShareAndReAnswerAnAnswer() {
        showScreen()
        val question = "Why is the sky blue?"
        ask(question)
        waitForText(server.compose(question))
        waitIdle()

        waitFor(hasContentDescription("Copy"))
        compose.onNodeWithContentDescription("Copy").performClick()
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(server.compose(question), clip.getItemAt(0).text.toString())
        assertEquals(context.getString(R.string.feature_conversation_copy_success), ShadowToast.getTextOfLatestToast())

        compose.onNodeWithContentDescription("Share").performClick()
        idle()
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(server.compose(question), send.getStringExtra(Intent.EXTRA_TEXT))

        val answers = server.messages.count { it.participant != 0 }
        compose.onNodeWithContentDescription("Answer again").performClick()
        compose.waitUntil(10_000) { idle(); server.messages.count { it.participant != 0 } > answers }
        waitForText(server.compose(question))
        waitIdle()
        screenshot("jobs-message")
    }

}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationFeedbackTest : MessageJobs() {
    @Test
    fun feedbackWithACategoryAndTextUpToItsLimitReachesTheServer() {
        openFeedback()
        compose.onNodeWithContentDescription("Feedback").performClick()
        compose.onNodeWithText("Feedback").performClick()
        compose.onNodeWithText("Incorrect answer").performClick()
        val field = compose.onAllNodes(hasSetTextAction()).onLast()
        field.performTextInput("x".repeat(301))
        compose.onNodeWithText("OK").performClick()
        idle()
        assertEquals(context.getString(R.string.feature_conversation_character_limit), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback.isEmpty())
        compose.onNodeWithText("Incorrect answer").performClick()
        field.performTextInput("The sky is not explained.")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { idle(); server.feedback.isNotEmpty() }
        assertEquals(2, server.feedback.single().likeStatus)
        assertEquals("The sky is not explained.", server.feedback.single().content)
        assertEquals(context.getString(R.string.feature_conversation_feedback_toast), ShadowToast.getTextOfLatestToast())
        screenshot("jobs-feedback")
    }

}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationRatingTest : MessageJobs() {
    @Test
    fun goodAndBadRatingsThankTheUserAndClose() {
        openFeedback()
        for (rating in listOf("Good response", "Bad response")) {
            compose.onNodeWithContentDescription("Feedback").performClick()
            compose.onNodeWithText(rating).performClick()
            idle()
            assertEquals(context.getString(R.string.feature_conversation_feedback_toast), ShadowToast.getTextOfLatestToast())
            assertTrue(compose.onAllNodes(hasText(rating)).fetchSemanticsNodes().isEmpty())
            ShadowToast.reset()
        }
    }
}

package app.conversation.shortcut

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.UserPropertyHelper
import app.conversation.state.Answering
import app.conversation.state.ConversationUiState
import app.conversation.state.InputIdle
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The input bar's action follows the state: voice when empty, send with text, stop while answering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatInputBarTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun actionFollowsTextAndAnswerState() {
        var text by mutableStateOf(TextFieldValue(""))
        var state by mutableStateOf<ConversationUiState>(InputIdle)
        val sent = mutableListOf<String>()
        var stopped = 0
        rule.setContent {
            ChatInputBar(
                Modifier, UserPropertyHelper(), state, text, { text = it }, true, {}, { sent += it }, { stopped++ },
                {}, false, InputSelector.NONE, {}, emptyList(), {}
            )
        }
        rule.onNodeWithContentDescription("Speech").assertIsDisplayed()

        text = TextFieldValue("hello")
        rule.onNodeWithContentDescription("Send").performClick()
        assertEquals(listOf("hello"), sent)

        state = Answering
        rule.onNodeWithText("Stop").performClick()
        assertEquals(1, stopped)
    }
}

package com.talvono.ai.feature.conversation

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.ads.SingletonComponent
import app.analytics.UserPropertyHelper
import app.appcontext.AppContextModule
import app.conversation.state.ChatError
import app.conversation.state.InputIdle
import app.di.provider.UserDataRepository
import app.modules.AppModule
import com.squareup.moshi.Moshi
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl
import com.talvono.ai.core.data.repository.DefaultMessageRepository
import com.talvono.ai.core.database.AiDatabase
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.core.domain.GetBalanceUseCase
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.AiStubServer

/** The chat jobs of the conversation view model, built from the app's singletons, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AiStubServer
    private lateinit var component: SingletonComponent
    private val messages get() = component.messageRepositoryProvider.get() as DefaultMessageRepository

    private var started: ConversationViewModel? = null

    private fun viewModel(points: Int = 10): ConversationViewModel {
        server = AiStubServer(startPoints = points)
        System.setProperty("ai.server.url", server.start())
        component = SingletonComponent(AppContextModule(context), AppModule())
        val ai = component.aiRepositoryProvider.get() as AiRepositoryImpl
        return ConversationViewModel(
            SavedStateHandle(), context, ai, component.aiServiceConfigProvider.get() as Moshi, messages,
            component.conversationRepositoryProvider.get() as ConversationRepositoryImpl,
            GetBalanceUseCase(ai, component.userDataRepositoryProvider.get() as UserDataRepository),
            component.userPropertyHelperProvider.get() as UserPropertyHelper,
        ).also { started = it }
    }

    @After
    fun tearDown() {
        // the view model's work ends before the database closes
        started?.viewModelScope?.cancel()
        server.close()
        System.clearProperty("ai.server.url")
        (component.messageStoreProvider.get() as AiDatabase).close()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun stored(messageId: String): MessageEntity? = runBlocking { messages.getMessageByMessageId(messageId) }
    private fun reply(n: Int = 0) = server.messages.filter { it.participant != 0 }[n]

    @Test
    fun aQuestionIsSentAndItsStreamedAnswerStored() {
        val vm = viewModel()
        vm.sendMessage("Why is the sky blue?", emptyList())
        await("answer") { server.messages.size == 2 && stored(reply().messageId)?.messageStatus == MessageStatus.RECEIVED }
        assertEquals(server.compose("Why is the sky blue?"), stored(reply().messageId)!!.modelMessage!!.text)
        assertEquals("Why is the sky blue?", stored(server.messages[0].messageId)!!.userMessage!!.text)
        assertEquals(reply().conversationId, vm.conversationIdState.value)
        assertEquals("Why is the sky blue?", vm.title.value)
        await("idle") { vm.conversationUiState.value == InputIdle }
        // the empty chat's hints come from the chat configuration
        vm.getChatConf()
        await("hints") { vm.promptList == listOf("Why is the sky blue?") }
    }

    @Test
    fun stopKeepsThePartAnsweredAndReAnswerAsksAgain() {
        val vm = viewModel()
        server.answerPauseMillis = 40
        val question = "Tell me everything about the long history of the lighthouse keepers"
        vm.sendMessage(question, emptyList())
        await("first part") { server.messages.size == 2 && stored(reply().messageId)?.modelMessage != null }
        vm.stopAnswer()
        assertEquals(InputIdle, vm.conversationUiState.value)
        Thread.sleep(300)
        await("stopped") { stored(reply().messageId)?.messageStatus == MessageStatus.RECEIVED }
        val part = stored(reply().messageId)!!.modelMessage!!.text
        assertTrue(part, part.isNotEmpty() && part.length < server.compose(question).length)

        server.answerPauseMillis = 0
        val first = reply().messageId
        vm.reAnswer(first, server.messages[0].messageId)
        await("second answer") { server.messages.size == 4 && stored(reply(1).messageId)?.messageStatus == MessageStatus.RECEIVED }
        assertEquals(server.compose(question), stored(reply(1).messageId)!!.modelMessage!!.text)
        assertNull(stored(first))
    }

    @Test
    fun outOfPointsStoresTheLimitMessageAndReportsTheError() {
        val vm = viewModel(points = 0)
        vm.sendMessage("Hello?", emptyList())
        await("limit") { server.messages.size == 2 && stored(reply().messageId)?.participant == Participant.FREE_MESSAGE_LIMIT }
        assertEquals("ACCOUNT_E0001", stored(reply().messageId)!!.modelMessage!!.errorCode)
        await("error state") { vm.conversationUiState.value is ChatError }
    }
}

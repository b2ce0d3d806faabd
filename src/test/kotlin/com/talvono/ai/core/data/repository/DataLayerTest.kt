package com.talvono.ai.core.data.repository

import android.app.Application
import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.core.data.ConversationListMediator
import com.talvono.ai.core.data.MessageListMediator
import com.talvono.ai.core.database.AiDatabase
import com.squareup.moshi.Moshi
import app.ads.SingletonComponent
import app.appcontext.AppContextModule
import app.modules.AppModule
import com.talvono.ai.core.network.AiHttpException
import com.talvono.ai.core.network.AiMyErrorException
import com.talvono.ai.core.network.AiSSEException
import com.talvono.ai.core.network.datasource.AiDataSource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.AiStubServer
import java.util.Locale

/** The data layer against the stand-in server: the answer stream, its errors, points, feedback, Room. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val server = AiStubServer(startPoints = 1)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component by lazy { SingletonComponent(AppContextModule(context), AppModule()) }
    private val repository by lazy { component.aiRepositoryProvider.get() as AiRepositoryImpl }
    private val moshi by lazy { component.aiServiceConfigProvider.get() as Moshi }
    private val conversations by lazy { component.conversationRepositoryProvider.get() as ConversationRepositoryImpl }
    private val messages by lazy { component.messageRepositoryProvider.get() as DefaultMessageRepository }
    private lateinit var device: String

    @Before
    fun setUp() {
        System.setProperty("ai.server.url", server.start())
        device = runBlocking { (component.aiServiceProvider.get() as AiDataSource).getDeviceId() }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("ai.server.url")
        (component.messageStoreProvider.get() as AiDatabase).close()
    }

    private fun <K : Any, V : Any> state() = PagingState<K, V>(emptyList(), null, PagingConfig(20), 0)

    @Test
    fun aSentQuestionAndItsStreamedAnswerAreStoredUnderTheServersConversation() = runBlocking {
        val question = messages.createUserMessage("local_1", "What is Room?", emptyList())
        val placeholder = messages.createAssistantMessage(question)
        val sent = repository.submitConversation("What is Room?", "", "What is Room?", emptyList(), false, null).getOrThrow()
        val reply = sent.data!!
        conversations.update("local_1", reply.conversationId, reply.userId)
        messages.insertOrUpdate(listOf(question.copy(conversationId = reply.conversationId, messageId = sent.data2!!.messageId)))
        repository.getMessageAnswer(reply.messageId).collect { part ->
            messages.insertOrUpdate(listOf(placeholder.copy(conversationId = reply.conversationId, messageId = reply.messageId, modelMessage = part)))
        }
        assertEquals(server.compose("What is Room?"), messages.getMessageByMessageId(reply.messageId)!!.modelMessage!!.text)
        assertEquals("What is Room?", messages.getMessageByMessageId(sent.data2!!.messageId)!!.userMessage!!.text)
        assertEquals(reply.conversationId, conversations.getConversation(reply.conversationId)!!.conversationId)
        assertEquals(2, messages.getMessageCount(reply.conversationId))
    }

    @Test
    fun theMediatorsPageConversationsAndMessagesFromTheServerIntoRoom() = runBlocking {
        repeat(21) { repository.submitConversation("q$it", "", "q$it", emptyList(), false, null).getOrThrow() }
        val mediator = ConversationListMediator(context, repository, conversations)
        val first = mediator.load(LoadType.REFRESH, state()) as MediatorResult.Success
        assertEquals(false, first.endOfPaginationReached)
        val second = mediator.load(LoadType.APPEND, state()) as MediatorResult.Success
        assertEquals(true, second.endOfPaginationReached)
        assertEquals(server.conversations.map { it.conversationId }.toSet(),
            server.conversations.mapNotNull { conversations.getConversation(it.conversationId)?.conversationId }.toSet())

        val cid = server.conversations.first().conversationId
        repeat(10) { repository.submitConversation(null, cid, "more $it", emptyList(), false, null).getOrThrow() }
        val pages = MessageListMediator(context, moshi, cid, false, repository, messages)
        assertEquals(false, (pages.load(LoadType.REFRESH, state()) as MediatorResult.Success).endOfPaginationReached)
        assertEquals(true, (pages.load(LoadType.APPEND, state()) as MediatorResult.Success).endOfPaginationReached)
        assertEquals(22, messages.getMessageCount(cid))
        // the APPEND cursor is the oldest stored server message: the conversation's first question
        assertEquals("q0", messages.getLastMessageByConversationId(cid)!!.userMessage!!.text)
    }

    @Test
    fun theHistoryCursorReachesTheServerInLatinDigitsInAnArabicLocale() = runBlocking {
        repeat(21) { repository.submitConversation("q$it", "", "q$it", emptyList(), false, null).getOrThrow() }
        val mediator = ConversationListMediator(context, repository, conversations)
        mediator.load(LoadType.REFRESH, state())
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        try {
            assertTrue(mediator.load(LoadType.APPEND, state()) is MediatorResult.Success)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun answerStreamsInGrowingPartsBuiltFromTheQuestion() = runBlocking {
        val sent = repository.submitConversation("Why is the sky blue?", "", "Why is the sky blue?", emptyList(), false, null).getOrThrow()
        val reply = sent.data!!
        assertEquals(reply.conversationId, sent.data2!!.conversationId)
        assertEquals(sent.data2!!.messageId, reply.replyToMessageId)
        val parts = repository.getMessageAnswer(reply.messageId).toList()
        assertTrue(parts.size > 1)
        assertTrue(parts.zipWithNext().all { (a, b) -> b.text.startsWith(a.text) })
        assertEquals(server.compose("Why is the sky blue?"), parts.last().text)
        assertEquals(0, server.balance(device))
    }

    @Test
    fun errorsReachTheCallerAsTheExceptionsTheScreenMaps() = runBlocking {
        val first = repository.submitConversation("a", "", "a", emptyList(), false, null).getOrThrow().data!!
        repository.getMessageAnswer(first.messageId).toList()
        // out of points: the stream's error event carries ACCOUNT_E0001
        val second = repository.submitConversation(null, first.conversationId, "b", emptyList(), false, null).getOrThrow().data!!
        val noPoints = runCatching { repository.getMessageAnswer(second.messageId).toList() }.exceptionOrNull()
        assertEquals("ACCOUNT_E0001", (noPoints as AiMyErrorException).error?.code)
        // a non-zero code in the body
        val unknown = repository.submitConversation(null, "c-404", "c", emptyList(), false, null).exceptionOrNull()
        assertEquals(40004, (unknown as AiHttpException).code)
        // the stream breaks: LOCAL_E0005
        server.close()
        val broken = runCatching { repository.getMessageAnswer(second.messageId).toList() }.exceptionOrNull()
        assertEquals(AiSSEException("LOCAL_E0005"), broken)
    }

    @Test
    fun pointsAreRechargedAndFeedbackAndDeletionReachTheServer() = runBlocking {
        assertEquals(1, repository.getBalance().getOrThrow().data!!.amount)
        val payId = repository.preRecharge("slot", "conversation").getOrThrow().data!!.messageId
        val recharged = repository.recharge(payId).getOrThrow().data!!
        assertEquals(6, recharged.amount)
        assertTrue(repository.recharge(payId).isFailure)
        assertEquals(5, repository.getBalance().getOrThrow().data!!.gotPoints!!.amount)

        val sent = repository.submitConversation("q", "", "q", emptyList(), false, null).getOrThrow().data!!
        repository.sendFeedback(sent.messageId, 2, "not helpful").getOrThrow()
        assertEquals(sent.messageId, server.feedback.single().messageId)
        assertEquals(2, server.feedback.single().likeStatus)

        conversations.update("", sent.conversationId, null)
        ConversationListMediator(context, repository, conversations).load(LoadType.REFRESH, state())
        repository.deleteChatList(arrayListOf(sent.conversationId)).getOrThrow()
        conversations.deleteConversations(listOf(sent.conversationId))
        assertTrue(server.conversations.isEmpty() && server.messages.isEmpty())
        assertEquals(null, conversations.getConversation(sent.conversationId))
    }
}

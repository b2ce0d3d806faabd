package com.talvono.ai.core.data.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.download.UuidProvider
import app.modules.AppModule
import com.talvono.ai.core.network.AiHttpException
import com.talvono.ai.core.network.AiMyErrorException
import com.talvono.ai.core.network.AiSSEException
import com.talvono.ai.core.network.datasource.AiDataSource
import com.talvono.ai.core.network.utils.GaidFetcher
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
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

/** The AI repository against the stand-in server: the answer stream, its errors, points and feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiRepositoryTest {
    private val server = AiStubServer(startPoints = 1)
    private lateinit var repository: AiRepositoryImpl
    private lateinit var device: String

    @Before
    fun setUp() {
        System.setProperty("ai.server.url", server.start())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val module = AppModule()
        val moshi = module.moshi()
        val client = module.okHttpClient()
        val dataSource = AiDataSource(
            context, Lazy { client }, Lazy { module.uploadOkHttpClient(client) },
            Lazy { module.moshiConverterFactory(moshi) }, Lazy { client }, moshi,
            GaidFetcher(context, Dispatchers.IO), UuidProvider(context),
        )
        repository = AiRepositoryImpl(dataSource, moshi)
        device = runBlocking { dataSource.getDeviceId() }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("ai.server.url")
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

        repository.deleteChatList(arrayListOf(sent.conversationId)).getOrThrow()
        assertTrue(server.conversations.isEmpty() && server.messages.isEmpty())
    }
}

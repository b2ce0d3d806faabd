package com.talvono.ai.core.data.repository

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.core.database.AiDatabase
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.core.database.model.UserMessage
import daos.MessageDao_Impl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Room database and the two local repositories, on the app's own database file. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalRepositoriesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db by lazy { AiDatabase.create(context) }
    private val messages by lazy { DefaultMessageRepository(db.messageDao() as MessageDao_Impl, db.conversationDao()) { null } }
    private val conversations by lazy { ConversationRepositoryImpl(db.conversationDao(), db.messageDao()) }

    @After
    fun close() = db.close()

    private fun message(id: String, cid: String, time: Long, participant: Participant = Participant.MODEL, text: String? = "a",
                        status: MessageStatus? = MessageStatus.RECEIVED, messageId: String = "m$id") = MessageEntity(
        id, "u", cid, messageId, participant, text?.let { ModelMessage(it, "text") },
        if (participant == Participant.USER) UserMessage("q", emptyList(), emptyList()) else null,
        time, time, null, status, listOf("s1", "s2"),
    )

    @Test
    fun upsertedMessagesAreReadBack() = runBlocking {
        val user = messages.createUserMessage("c1", "hello", emptyList())
        val reply = messages.createAssistantMessage(user)
        messages.upsertMessages(listOf(message("1", "c1", 10), message("2", "c1", 20)))
        messages.upsertMessages(listOf(message("2", "c1", 20, text = "b")))

        assertEquals("b", messages.getMessageByMessageId("m2")!!.modelMessage!!.text)
        assertEquals(user, messages.getMessageByMessageId(user.messageId))
        assertEquals(reply, messages.getMessageById(reply.id))
        assertEquals(listOf("s1", "s2"), messages.getMessageById("1")!!.suggestions)
        // The paging cursor: the oldest message the server knows (not a local_ one).
        assertEquals("1", messages.getLastMessageByConversationId("c1")!!.id)
        assertEquals(user.id, messages.getLastUserMessageByConversationId("c1")!!.id)
        assertEquals(4, messages.getMessageCount("c1"))
        messages.deleteMessageByMessageId("m1")
        assertEquals(3, messages.getMessageCount("c1"))
    }

    @Test
    fun conversationRowKeepsTheNewerTimeAndTheStoredModelMessage() = runBlocking {
        messages.insertOrUpdateConversations(listOf(message("1", "c1", 100, text = "first")))
        val stored = conversations.getConversation("c1")!!
        messages.insertOrUpdateConversations(listOf(message("2", "c1", 50, text = "older")))
        assertEquals(stored, conversations.getConversation("c1"))
        messages.insertOrUpdateConversations(listOf(message("3", "c1", 200, text = null)))
        assertEquals(stored.copy(updateTime = 200), conversations.getConversation("c1"))
        messages.insertOrUpdateConversations(listOf(message("4", "c1", 300, text = "new")))
        assertEquals("new", conversations.getConversation("c1")!!.modelMessage!!.text)
        assertEquals(stored.id, conversations.getConversation("c1")!!.id)

        conversations.update(localConversationId = "c1", conversationId = "server", ownerId = "owner")
        assertNull(conversations.getConversation("c1"))
        assertEquals(stored.id, conversations.getConversation("server", "owner")!!.id)
        assertEquals("server", conversations.getConversationIdById(stored.id))
    }

    @Test
    fun deletingConversationsRemovesTheirMessages() = runBlocking {
        messages.upsertMessages(listOf(message("1", "c1", 1), message("2", "c2", 2), message("3", "c3", 3)))
        conversations.deleteConversations(listOf("c1", "c2"))
        assertNull(conversations.getConversation("c1"))
        assertEquals(0, messages.getMessageCount("c1") + messages.getMessageCount("c2"))
        assertEquals("c3", conversations.getLastConversation()!!.conversationId)
        assertEquals(1, messages.getMessageCount("c3"))
    }

    @Test
    fun waitingAndDirtyMessages() = runBlocking {
        messages.upsertMessages(listOf(
            message("receiving", "c1", 1, status = MessageStatus.RECEIVING),
            message("placeholder", "c1", 2, text = null, status = MessageStatus.RECEIVING),
            message("user", "c1", 3, participant = Participant.USER, text = null, status = MessageStatus.INITIAL),
            message("other", "c2", 4, text = null),
            message("orphan", "", 5, participant = Participant.USER),
        ))
        messages.clearWaitingStatus()
        assertEquals(MessageStatus.RECEIVED, messages.getMessageById("receiving")!!.messageStatus)
        assertEquals(MessageStatus.INITIAL, messages.getMessageById("user")!!.messageStatus)

        // A reply without a model message in this conversation, and any message without a conversation.
        messages.deleteDirtyMessages("c1")
        assertEquals(listOf("receiving", null, "user", "other", null),
            listOf("receiving", "placeholder", "user", "other", "orphan").map { messages.getMessageById(it)?.id })
    }

    @Test
    fun pagedAndLocalListsAreNewestFirst() = runBlocking {
        messages.upsertMessages(listOf(message("1", "c1", 10), message("2", "c1", 30), message("3", "c2", 20),
            message("4", "c1", 20, messageId = "local_4"), message("5", "c1", 5, messageId = "local_5")))
        val page = messages.dispatcher.getMessagePaged("c1").load(PagingSource.LoadParams.Refresh(null, 20, false))
        assertEquals(listOf("2", "4", "1", "5"), (page as PagingSource.LoadResult.Page).data.map { it.id })
        assertEquals(listOf("4"), messages.getCollects("c1", 10).map { it.id })
    }

    @Test
    fun versionOneDatabaseGainsTheErrorTextColumn() = runBlocking {
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ai.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `message` (`id` TEXT NOT NULL, `userId` TEXT, `conversationId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `participant` INTEGER NOT NULL, `modelMessage` TEXT, `userMessage` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `replyToMessageId` TEXT, `messageStatus` INTEGER, `suggestions` TEXT, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `conversation` (`id` TEXT NOT NULL, `ownerId` TEXT, `userMessage` TEXT, `modelMessage` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `conversationId` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.version = 1
        }
        messages.upsertMessages(listOf(message("1", "c1", 1).copy(errorText = "failed")))
        assertEquals("failed", messages.getMessageById("1")!!.errorText)
    }
}

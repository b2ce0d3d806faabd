package com.talvono.ai.core.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.RemoteMediator
import com.talvono.ai.core.database.dao.ConversationDao
import com.talvono.ai.core.database.model.DocumentInfo
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.core.database.model.UserMessage
import daos.MessageDao_Impl
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * Messages in Room. Most reads and writes are the *Block extensions, run on [dispatcher]'s
 * database. [remoteMediator] makes the pager's mediator for a conversation (MessageListMediator,
 * which also needs this repository); null pages the stored rows only.
 */
@OptIn(ExperimentalPagingApi::class)
class DefaultMessageRepository(
    val dispatcher: MessageDao_Impl,
    private val conversationDao: ConversationDao,
    private val remoteMediator: DefaultMessageRepository.(conversationId: String) -> RemoteMediator<Int, MessageEntity>?,
) : MessageRepository {

    // Newest first, 20 a page: the page size of the server's message list.
    override fun getMessagePaged(conversationId: String): Flow<PagingData<MessageEntity>> =
        Pager(PagingConfig(pageSize = 20), remoteMediator = remoteMediator(conversationId)) {
            dispatcher.getMessagePaged(conversationId)
        }.flow

    override fun getParticipants(conversationId: String): Flow<List<Participant>> =
        dispatcher.getParticipants(conversationId)

    override suspend fun getMessageByMessageId(messageId: String): MessageEntity? = getMessageByMessageIdBlock(messageId)

    override suspend fun getMessageById(id: String): MessageEntity? = getMessageByIdBlock(id)

    override suspend fun getLastMessageByConversationId(conversationId: String): MessageEntity? =
        getLastMessageByConversationIdBlock(conversationId)

    override suspend fun getLastUserMessageByConversationId(conversationId: String): MessageEntity? =
        getLastUserMessageByConversationIdBlock(conversationId)

    override suspend fun getMessageCount(conversationId: String): Int = getMessageCountBlock(conversationId)

    override suspend fun getCollects(conversationId: String, startTime: Long): List<MessageEntity> =
        getCorrectLocalTimeListBlock(conversationId, startTime)

    override suspend fun getPreviewImages(messageId: String): List<MediaFile> =
        getMessageByMessageId(messageId)?.getImageFileContent() ?: emptyList()

    /**
     * Stores the user's message under a local_ message id until the server gives it its own.
     */
    override suspend fun createUserMessage(conversationId: String, text: String, files: List<MediaFile>, documents: List<DocumentInfo>): MessageEntity {
        val now = System.currentTimeMillis()
        val message = MessageEntity(
            id = UUID.randomUUID().toString(),
            userId = null,
            conversationId = conversationId,
            messageId = "local_${UUID.randomUUID()}",
            participant = Participant.USER,
            modelMessage = null,
            userMessage = UserMessage(text, files, documents),
            createTime = now,
            updateTime = now,
            replyToMessageId = null,
            messageStatus = MessageStatus.INITIAL,
            suggestions = null,
        )
        upsertMessages(listOf(message))
        return message
    }

    /**
     * Stores the reply's placeholder, one millisecond after the user's message. Until a model
     * message arrives it counts as dirty (see deleteDirtyMessages).
     */
    override suspend fun createAssistantMessage(userInput: MessageEntity): MessageEntity {
        val message = MessageEntity(
            id = UUID.randomUUID().toString(),
            userId = null,
            conversationId = userInput.conversationId,
            messageId = "local_${UUID.randomUUID()}",
            participant = Participant.MODEL,
            modelMessage = null,
            userMessage = null,
            createTime = userInput.createTime + 1,
            updateTime = userInput.createTime + 1,
            replyToMessageId = userInput.messageId,
            messageStatus = MessageStatus.RECEIVING,
            suggestions = null,
        )
        upsertMessages(listOf(message))
        return message
    }

    override suspend fun upsertMessages(messages: List<MessageEntity>) = upsertMessagesBlock(messages)

    override suspend fun insertOrUpdate(messages: List<MessageEntity>) = upsertMessagesBlock(messages)

    /**
     * Each message, in order, updates its conversation's row: a newer one takes the row's update
     * time and its model message when it has one.
     */
    override suspend fun insertOrUpdateConversations(messages: List<MessageEntity>) {
        for (message in messages) {
            conversationDao.insertOrUpdateConversations(message.toConversation())
        }
    }

    override suspend fun updateModelMessageStatusByMessageId(messageId: String) =
        updateModelMessageStatusByMessageIdBlock(messageId)

    override suspend fun updateModelMessageStatusByConversationId(conversationId: String) =
        updateModelMessageStatusByConversationIdBlock(conversationId)

    // An answer still receiving when the app stopped will get no more parts.
    override suspend fun clearWaitingStatus() =
        dispatcher.replaceMessageStatus(MessageStatus.RECEIVING, MessageStatus.RECEIVED)

    override suspend fun deleteMessageByMessageId(messageId: String) = deleteMessageByMessageIdBlock(messageId)

    override suspend fun deleteDirtyMessages(conversationId: String) = deleteDirtyMessagesBlock(conversationId)
}

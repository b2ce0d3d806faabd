package com.talvono.ai.core.data.repository

import androidx.paging.PagingData
import com.talvono.ai.core.database.model.DocumentInfo
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.Participant
import kotlinx.coroutines.flow.Flow

/**
 * The locally stored messages of every conversation (DefaultMessageRepository).
 */
interface MessageRepository {

    fun getMessagePaged(conversationId: String): Flow<PagingData<MessageEntity>>

    fun getParticipants(conversationId: String): Flow<List<Participant>>

    suspend fun getMessageByMessageId(messageId: String): MessageEntity?

    suspend fun getMessageById(id: String): MessageEntity?

    suspend fun getLastMessageByConversationId(conversationId: String): MessageEntity?

    suspend fun getLastUserMessageByConversationId(conversationId: String): MessageEntity?

    suspend fun getMessageCount(conversationId: String): Int

    suspend fun getCollects(conversationId: String, startTime: Long): List<MessageEntity>

    suspend fun getPreviewImages(messageId: String): List<MediaFile>

    suspend fun createUserMessage(conversationId: String, text: String, files: List<MediaFile>, documents: List<DocumentInfo> = emptyList()): MessageEntity

    suspend fun createAssistantMessage(userInput: MessageEntity): MessageEntity

    suspend fun upsertMessages(messages: List<MessageEntity>)

    suspend fun insertOrUpdate(messages: List<MessageEntity>)

    suspend fun insertOrUpdateConversations(messages: List<MessageEntity>)

    suspend fun updateModelMessageStatusByMessageId(messageId: String)

    suspend fun updateModelMessageStatusByConversationId(conversationId: String)

    suspend fun clearWaitingStatus()

    suspend fun deleteMessageByMessageId(messageId: String)

    suspend fun deleteDirtyMessages(conversationId: String)
}

package com.talvono.ai.core.data.repository

import androidx.paging.PagingSource
import com.talvono.ai.core.database.model.ConversationEntity

/**
 * The locally stored conversations (ConversationRepositoryImpl).
 */
interface ConversationRepository {

    fun getConversationPaged(): PagingSource<Int, ConversationEntity>

    suspend fun upsertConversations(conversations: List<ConversationEntity>)

    suspend fun getConversationIdById(conversationId: String): String?

    suspend fun getConversation(conversationId: String): ConversationEntity?

    suspend fun getConversation(conversationId: String?, conversationModelId: String): ConversationEntity?

    suspend fun getLastConversation(): ConversationEntity?

    suspend fun updateConversationId(conversationId: String, newId: String, ownerId: String?)

    suspend fun update(localConversationId: String, conversationId: String, ownerId: String?)

    suspend fun deleteConversationModelMessage(conversationId: String)

    suspend fun deleteConversations(conversationIds: List<String>)
}

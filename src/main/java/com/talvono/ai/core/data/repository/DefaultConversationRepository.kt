/*
 * Gives callers suspend access to stored conversations by passing each request to ConversationDao
 * inside withContext(Dispatchers.IO), so the work leaves the calling dispatcher and the caller
 * resumes with the DAO's result. Reads, upserts, id changes and deletions all follow this pattern.
 * The paged query is the exception: its PagingSource is returned directly. Deleting conversations
 * also clears their messages through MessageDao.
 */
package com.talvono.ai.core.data.repository

import androidx.paging.PagingSource
import com.talvono.ai.core.database.dao.ConversationDao
import com.talvono.ai.core.database.model.ConversationEntity as ConversationPo
import daos.MessageDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConversationRepositoryImpl(
    private val conversationDao: ConversationDao,
    private val messageDao: MessageDao,
) : ConversationRepository {
    // Room's paging source runs its queries off the main thread itself.
    override fun getConversationPaged(): PagingSource<Int, ConversationPo> = conversationDao.getConversationPaged()

    override suspend fun upsertConversations(conversations: List<ConversationPo>) {
        // The caller suspends until the DAO call finishes on the IO dispatcher, so a main-thread
        // caller is never blocked by the write.
        withContext(Dispatchers.IO) {
            conversationDao.upsertConversations(conversations)
        }
    }

    override suspend fun getConversationIdById(conversationId: String): String? {
        return withContext(Dispatchers.IO) {
            // The DAO's nullable id is passed back unchanged.
            conversationDao.getConversationIdById(conversationId)
        }
    }

    override suspend fun getConversation(conversationId: String): ConversationPo? {
        return withContext(Dispatchers.IO) {
            conversationDao.getConversation(conversationId)
        }
    }

    override suspend fun getLastConversation(): ConversationPo? {
        return withContext(Dispatchers.IO) {
            conversationDao.getLastConversation()
        }
    }

    override suspend fun updateConversationId(
        conversationId: String,
        newId: String,
        ownerId: String?
    ) {
        // ownerId may be null and is forwarded to the DAO as is.
        withContext(Dispatchers.IO) {
            conversationDao.updateConversationId(conversationId, newId, ownerId)
        }
    }

    /**
     * Moves a local conversation to the id the server gave it; the owner becomes [ownerId].
     */
    override suspend fun update(localConversationId: String, conversationId: String, ownerId: String?) {
        // Delegates to updateConversationId, so this call also runs on the IO dispatcher.
        updateConversationId(localConversationId, conversationId, ownerId)
    }

    override suspend fun deleteConversationModelMessage(conversationId: String) {
        withContext(Dispatchers.IO) {
            conversationDao.deleteConversationModelMessage(conversationId)
        }
    }

    override suspend fun deleteConversations(conversationIds: List<String>) {
        withContext(Dispatchers.IO) {
            // Both deletes run in order in one IO block, so an exception thrown here skips the
            // message delete below.
            conversationDao.deleteConversations(conversationIds)
            // Remove the messages that belonged to the deleted conversations
            messageDao.deleteMessagesByConversationIds(conversationIds)
        }
    }

    override suspend fun getConversation(
        conversationId: String?,
        conversationModelId: String
    ): ConversationPo? {
        return withContext(Dispatchers.IO) {
            // A null conversationId is forwarded to the DAO along with the model id.
            conversationDao.getConversation(conversationId, conversationModelId)
        }
    }
}

package com.talvono.ai.core.data.repository

import com.talvono.ai.core.database.dao.ConversationDao
import app.database.mapping.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DefaultConversationRepository(
    private val conversationDao: ConversationDao,
    private val dispatchers: DispatcherProvider,
) {
    // All database work runs in the context of this scope
    private val database by lazy {
        // IO-backed scope built on first use; its context is passed to withContext so DAO calls
        // leave the caller's thread.
        CoroutineScope(Dispatchers.IO)
    }

    suspend fun upsertConversations(
        conversations: kotlin.collections.List<Conversation>
    ) {
        withContext(database.coroutineContext) {
            val databaseIds = conversations.map { it.id }
            // Reads one snapshot of the Flow with first(); later changes are not observed.
            val existingConversations = conversationDao.getIdsByIds(databaseIds)
                .first()
            // Set of stored ids gives constant-time lookups while filtering.
            val existingConversationsSet = HashSet(existingConversations)
            // Conversations whose id is already stored are dropped from this list.
            val valuesToInsert = conversations.filter {
                !existingConversationsSet.contains(it.id)
            }

            valuesToInsert.forEach {
                conversationDao.insertIgnore(it)
            }
            valuesToInsert.forEach {
                conversationDao.update(it)
            }
        }
    }

    suspend fun deleteConversations(
        conversations: List<Conversation>
    ) {
        withContext(database.coroutineContext) {
            conversations.forEach {
                conversationDao.delete(it)
            }
        }
    }

    suspend fun getConversationIdById(
        id: String,
    ): String? {
        return withContext(database.coroutineContext) {
            // Null when no conversation has this id.
            conversationDao.getIdById(id).first()
        }
    }

    suspend fun getConversation(
        id: String,
    ): Conversation? {
        return withContext(database.coroutineContext) {
            conversationDao.getById(id).first()
        }
    }

    suspend fun getConversation(
        id: String,
        title: String,
    ): Conversation? {
        return withContext(database.coroutineContext) {
            // The title is wrapped in % wildcards as a substring pattern; of several matches the
            // last one is returned, null when none match.
            conversationDao.getById(id, "%${title}%").first().lastOrNull()
        }
    }

    suspend fun getLastConversation(): Conversation? {
        return withContext(database.coroutineContext) {
            conversationDao.getLast().first()
        }
    }
    suspend fun updateConversationId(
        baseId: String,
        newId: String,
        title: String
    ) {
        withContext(database.coroutineContext) {
            conversationDao.updateId(baseId, newId, title)
        }
    }

    suspend fun deleteConversationModelMessage(
        id: String
    ) {
        withContext(database.coroutineContext) {
            conversationDao.deleteConversationModelMessageById(id)
        }
    }

}

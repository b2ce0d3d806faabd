/*
 * Stores and queries conversation rows, which are keyed by id but looked up mostly by
 * conversationId. Reads return one row, the oldest row, or pages of rows with the newest first.
 * Updates rename a conversationId, clear a model reply or delete rows. insertOrUpdateConversations
 * runs getConversation and upsertConversations inside one transaction, so the time check and the
 * write happen together.
 */
package com.talvono.ai.core.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talvono.ai.core.database.model.ConversationEntity

@Dao
abstract class ConversationDao {

    /**
     * conversationId is not the primary key, so this returns a matching row, or null when none
     * matches.
     */
    @Query("SELECT * FROM conversation WHERE conversationId = :conversationId")
    abstract suspend fun getConversation(conversationId: String): ConversationEntity?

    // Newest first: the history list.
    @Query("SELECT * FROM conversation ORDER BY updateTime DESC")
    abstract fun getConversationPaged(): PagingSource<Int, ConversationEntity>

    /**
     * Upsert matches on the primary key id. A row whose id already exists is updated, and any
     * other row is inserted.
     */
    @Upsert
    abstract suspend fun upsertConversations(conversations: List<ConversationEntity>)

    /**
     * Maps a primary key id to its conversationId, or to null when no row has that id.
     */
    @Query("SELECT conversationId FROM conversation WHERE id = :id")
    abstract suspend fun getConversationIdById(id: String): String?

    @Query("SELECT * FROM conversation WHERE conversationId = :conversationId AND ownerId = :ownerId")
    abstract suspend fun getConversation(conversationId: String?, ownerId: String): ConversationEntity?

    // The least recently updated conversation.
    @Query("SELECT * FROM conversation ORDER BY updateTime ASC LIMIT 1")
    abstract suspend fun getLastConversation(): ConversationEntity?

    @Query("UPDATE conversation SET conversationId = :newId, ownerId = :ownerId WHERE conversationId = :conversationId")
    abstract suspend fun updateConversationId(conversationId: String, newId: String, ownerId: String?)

    /**
     * The row and its user message stay, and only the model reply is cleared.
     */
    @Query("UPDATE conversation SET modelMessage = NULL WHERE conversationId = :conversationId")
    abstract suspend fun deleteConversationModelMessage(conversationId: String)

    /**
     * An empty list matches nothing, so no row is deleted.
     */
    @Query("DELETE FROM conversation WHERE conversationId IN (:conversationIds)")
    abstract suspend fun deleteConversations(conversationIds: List<String>)

    /**
     * Saves [conversationEntity] unless the stored row is newer. A stored row keeps its own
     * fields and only takes the new update time and, when present, the new model message.
     */
    @Transaction
    open suspend fun insertOrUpdateConversations(conversationEntity: ConversationEntity) {
        val existing = getConversation(conversationEntity.conversationId)
        // A missing row counts as time 0, and equal times pass. If the stored time is 500, an
        // incoming 500 is saved and an incoming 499 is dropped with no write.
        if (conversationEntity.updateTime >= (existing?.updateTime ?: 0L)) {
            val toSave = when {
                existing == null -> conversationEntity
                conversationEntity.modelMessage == null ->
                    existing.copy(updateTime = conversationEntity.updateTime)
                else -> existing.copy(
                    modelMessage = conversationEntity.modelMessage,
                    updateTime = conversationEntity.updateTime
                )
            }
            // When a row existed, toSave keeps that row's id, so the upsert updates it in place.
            // The incoming id is used only for a new row.
            upsertConversations(listOf(toSave))
        }
    }
}

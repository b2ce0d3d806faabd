package com.talvono.ai.core.database.dao

import androidx.paging.PagingSource
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.database.mapping.EntityInsertAdapter
import app.database.mapping.EntityListQuery
import app.database.mapping.EntityUpdateAdapter
import app.db.query.QueryAction
import com.talvono.ai.core.database.model.ConversationEntity

/**
 * The Room implementation of [ConversationDao], in the form Room generates. The SQL of
 * getConversation(conversationId, ownerId), getLastConversation and updateConversationId is that
 * of app.db.query.ActionDispatcher, app.converter.ValueDecoder 25 and app.actions.ActionLambda 14,
 * merged lambda classes that stay out of the build.
 */
@Suppress("UNCHECKED_CAST")
class ConversationDao_Impl(@JvmField val database: RoomDatabase) : ConversationDao() {

    // Insert, or update the row with the same id. SwitchLambda kind 0 calls it insertAdapter.insert.
    @JvmField
    val upsertAdapter = EntityUpsertAdapter<Any?>(EntityInsertAdapter(this, 0), EntityUpdateAdapter(this, 0))

    override suspend fun getConversation(conversationId: String): ConversationEntity? =
        performSuspending(database, true, false, QueryAction(conversationId, 8)) as ConversationEntity?

    override fun getConversationPaged(): PagingSource<Int, ConversationEntity> =
        object : LimitOffsetPagingSource<ConversationEntity>(
            RoomRawQuery("SELECT * FROM conversation ORDER BY updateTime DESC"),
            database,
            "conversation",
        ) {
            override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<ConversationEntity> =
                performSuspending(database, true, false, EntityListQuery(limitOffsetQuery, this, 0)) as List<ConversationEntity>
        }

    override suspend fun upsertConversations(conversations: List<ConversationEntity>) {
        performSuspending(database, false, true) { connection -> upsertAdapter.upsert(connection, conversations) }
    }

    override suspend fun insertOrUpdateConversations(conversationEntity: ConversationEntity) {
        performInTransactionSuspending(database) { super.insertOrUpdateConversations(conversationEntity) }
    }

    override suspend fun getConversationIdById(id: String): String? =
        performSuspending(database, true, false, QueryAction(id, 7)) as String?

    override suspend fun getConversation(conversationId: String?, ownerId: String): ConversationEntity? =
        readFirst(RoomRawQuery("SELECT * FROM conversation WHERE conversationId = ? AND ownerId = ?") {
            if (conversationId == null) it.bindNull(1) else it.bindText(1, conversationId)
            it.bindText(2, ownerId)
        })

    override suspend fun getLastConversation(): ConversationEntity? =
        readFirst(RoomRawQuery("SELECT * FROM conversation ORDER BY updateTime ASC LIMIT 1"))

    override suspend fun updateConversationId(conversationId: String, newId: String, ownerId: String?) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("UPDATE conversation SET conversationId = ?, ownerId = ? WHERE conversationId = ?").use { statement ->
                statement.bindText(1, newId)
                if (ownerId == null) statement.bindNull(2) else statement.bindText(2, ownerId)
                statement.bindText(3, conversationId)
                statement.step()
            }
        }
    }

    override suspend fun deleteConversationModelMessage(conversationId: String) {
        performSuspending(database, false, true, QueryAction(conversationId, 6))
    }

    override suspend fun deleteConversations(conversationIds: List<String>) {
        val sql = "DELETE FROM conversation WHERE conversationId IN (${conversationIds.joinToString(",") { "?" }})"
        performSuspending(database, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                conversationIds.forEachIndexed { index, id -> statement.bindText(index + 1, id) }
                statement.step()
            }
        }
    }

    private suspend fun readFirst(query: RoomRawQuery): ConversationEntity? =
        (performSuspending(database, true, false, EntityListQuery(query, this, 0)) as List<ConversationEntity>).firstOrNull()
}

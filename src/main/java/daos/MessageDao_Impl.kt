package daos

import androidx.paging.PagingSource
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import app.database.mapping.EntityInsertAdapter
import app.database.mapping.EntityListQuery
import app.database.mapping.EntityUpdateAdapter
import app.records.BufferRecord
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.Participant
import kotlinx.coroutines.flow.Flow

/**
 * The Room implementation of [MessageDao], in the form Room generates. Callers also know it as
 * MessageDaoImpl, DatabaseHolder and ChatDao.
 */
class MessageDao_Impl(@JvmField val database: RoomDatabase) : MessageDao {

    // Insert, or update the row with the same id. SwitchLambda kind 1 calls it insertAdapter.insert.
    @JvmField
    val upsertAdapter = EntityUpsertAdapter<Any?>(EntityInsertAdapter(this, 1), EntityUpdateAdapter(this, 1))

    override suspend fun deleteMessagesByConversationIds(conversationIds: List<String>) {
        val sql = "DELETE FROM message WHERE conversationId IN (${conversationIds.joinToString(",") { "?" }})"
        performSuspending(database, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                conversationIds.forEachIndexed { index, id -> statement.bindText(index + 1, id) }
                statement.step()
            }
        }
    }

    // The query of app.ui.compose2.DeferredAction's pager branch, read by EntityListQuery's message rows.
    override fun getMessagePaged(conversationId: String): PagingSource<Int, MessageEntity> =
        object : LimitOffsetPagingSource<MessageEntity>(
            RoomRawQuery("SELECT * FROM message WHERE conversationId = ? ORDER BY createTime DESC") { it.bindText(1, conversationId) },
            database,
            "message",
        ) {
            @Suppress("UNCHECKED_CAST")
            override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<MessageEntity> =
                performSuspending(database, true, false, EntityListQuery(limitOffsetQuery, this, 1)) as List<MessageEntity>
        }

    override fun getParticipants(conversationId: String): Flow<List<Participant>> =
        createFlow(database, false, arrayOf("message")) { connection ->
            connection.prepare("SELECT DISTINCT participant FROM message WHERE conversationId = ?").use { statement ->
                statement.bindText(1, conversationId)
                buildList { while (statement.step()) add(BufferRecord.toParticipant(statement.getLong(0).toInt())) }
            }
        }

    override suspend fun replaceMessageStatus(oldStatus: MessageStatus, newStatus: MessageStatus) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("UPDATE message SET messageStatus = ? WHERE messageStatus = ?").use { statement ->
                statement.bindLong(1, newStatus.code.toLong())
                statement.bindLong(2, oldStatus.code.toLong())
                statement.step()
            }
        }
    }
}

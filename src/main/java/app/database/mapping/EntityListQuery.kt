/*
 * Runs a raw Room query and maps its rows, chosen by kind: 0 builds ConversationEntity rows, 1
 * builds MessageEntity rows, and any other kind reads one integer. For the two list kinds, invoke
 * receives a SQLiteConnection. The SQL is prepared, the query's binding function fills its
 * parameters, each column position is looked up by name, and rows are stepped until none remain.
 * Text blobs are turned back into message objects through the same converters the insert and
 * update adapters use, and integer codes are turned back into participant and status values.
 */
package app.database.mapping

import app.converters.ModelMessageConverter
import app.records.BufferRecord as MiscHelpers
import app.records.BufferRecord
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity
import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * 列表查询执行器：根据 [kind] 分发到 conversation、message 两种表的查询处理器；
 * 其余情况直接在传入的语句上绑定参数并读取结果。
 */
class EntityListQuery(@JvmField val query: RoomRawQuery, owner: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * The one-argument form fixes kind to 2, so invoke then expects an already prepared
     * SQLiteStatement rather than a connection.
     */
    constructor(query: RoomRawQuery) : this(query, null, 2)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = value as SQLiteConnection
                val statement = connection.prepare(query.sql)
                // Parameters are bound before the first step, because stepping runs the query with
                // whatever values are bound at that moment.
                query.getBindingFunction().invoke(statement)
                val result = ArrayList<ConversationEntity>()
                try {
                    // Positions are resolved by name, so the SELECT may list columns in any order.
                    // A missing column makes getColumnIndexOrThrow throw before any row is read.
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val ownerIdIdx = getColumnIndexOrThrow(statement, "ownerId")
                    val userMessageIdx = getColumnIndexOrThrow(statement, "userMessage")
                    val modelMessageIdx = getColumnIndexOrThrow(statement, "modelMessage")
                    val createTimeIdx = getColumnIndexOrThrow(statement, "createTime")
                    val updateTimeIdx = getColumnIndexOrThrow(statement, "updateTime")
                    val convIdIdx = getColumnIndexOrThrow(statement, "conversationId")
                    // step returns false once rows run out, so a query with no matches yields an
                    // empty list, not null.
                    while (statement.step()) {
                        result.add(
                            ConversationEntity(
                                statement.getText(idIdx),
                                if (statement.isNull(ownerIdIdx)) null else statement.getText(ownerIdIdx),
                                if (statement.isNull(userMessageIdx)) null else BufferRecord.deserializeUserMessage(statement.getText(userMessageIdx)),
                                if (statement.isNull(modelMessageIdx)) null else ModelMessageConverter.deserializeModelMessage(statement.getText(modelMessageIdx)),
                                statement.getLong(createTimeIdx),
                                statement.getLong(updateTimeIdx),
                                statement.getText(convIdIdx)
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the prepared statement even when a lookup or
                    // converter throws. The list is returned only when every row mapped.
                    statement.close()
                }
                result
            }
            1 -> {
                val connection = value as SQLiteConnection
                val statement = connection.prepare(query.sql)
                query.getBindingFunction().invoke(statement)
                val result = ArrayList<MessageEntity>()
                try {
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val userIdIdx = getColumnIndexOrThrow(statement, "userId")
                    val convIdIdx = getColumnIndexOrThrow(statement, "conversationId")
                    val msgIdIdx = getColumnIndexOrThrow(statement, "messageId")
                    val participantIdx = getColumnIndexOrThrow(statement, "participant")
                    val modelMessageIdx = getColumnIndexOrThrow(statement, "modelMessage")
                    val userMessageIdx = getColumnIndexOrThrow(statement, "userMessage")
                    val createTimeIdx = getColumnIndexOrThrow(statement, "createTime")
                    val updateTimeIdx = getColumnIndexOrThrow(statement, "updateTime")
                    val replyToIdx = getColumnIndexOrThrow(statement, "replyToMessageId")
                    val statusIdx = getColumnIndexOrThrow(statement, "messageStatus")
                    val suggestionsIdx = getColumnIndexOrThrow(statement, "suggestions")
                    val errorIdx = getColumnIndexOrThrow(statement, "errorText")
                    while (statement.step()) {
                        result.add(
                            MessageEntity(
                                statement.getText(idIdx),
                                if (statement.isNull(userIdIdx)) null else statement.getText(userIdIdx),
                                statement.getText(convIdIdx),
                                statement.getText(msgIdIdx),
                                MiscHelpers.toParticipant(statement.getLong(participantIdx).toInt()),
                                if (statement.isNull(modelMessageIdx)) null else ModelMessageConverter.deserializeModelMessage(statement.getText(modelMessageIdx)),
                                if (statement.isNull(userMessageIdx)) null else BufferRecord.deserializeUserMessage(statement.getText(userMessageIdx)),
                                statement.getLong(createTimeIdx),
                                statement.getLong(updateTimeIdx),
                                if (statement.isNull(replyToIdx)) null else statement.getText(replyToIdx),
                                if (statement.isNull(statusIdx)) null else BufferRecord.messageStatusFromCode(statement.getLong(statusIdx).toInt()),
                                if (statement.isNull(suggestionsIdx)) null else MiscHelpers.splitNonBlank(statement.getText(suggestionsIdx)),
                                if (statement.isNull(errorIdx)) null else statement.getText(errorIdx)
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                result
            }
            else -> {
                // This branch binds and steps a statement it was handed and does not close it.
                val statement = value as SQLiteStatement
                query.getBindingFunction().invoke(statement)
                // Only the first column of the first row is read, truncated to Int. An empty
                // result gives 0.
                if (statement.step()) statement.getLong(0).toInt() else 0
            }
        }
    }
}

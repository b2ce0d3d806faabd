package app.database.mapping

import app.converters.ModelMessageConverter
import app.helpers.MiscHelpers
import app.records.BufferRecord
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity
import i9.v_2
import t9.c_2

/**
 * 列表查询执行器：根据 [kind] 分发到 conversation、message 两种表的查询处理器；
 * 其余情况直接在传入的语句上绑定参数并读取结果。
 */
class EntityListQuery(@JvmField val query: v_2, owner: Any?, @JvmField val kind: Int) : co.k_2 {
    /**
     * Uses kind 2, the single-value path that works on a statement the caller already prepared.
     */
    constructor(query: v_2) : this(query, null, 2)

    /**
     * Kinds 0 and 1 take a connection and return a list of entities. Any other kind takes a
     * statement and returns one value from its first row.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = value as t9.a_2
                val statement = connection.W(query.a)
                // query.b binds the query's arguments, so it must run before the first step.
                query.b.invoke(statement)
                val result = ArrayList<ConversationEntity>()
                try {
                    // Indices are resolved by column name, so the SELECT column order does not
                    // have to match the constructor order.
                    val idIdx = fo.a_2.r(statement, "id")
                    val ownerIdIdx = fo.a_2.r(statement, "ownerId")
                    val userMessageIdx = fo.a_2.r(statement, "userMessage")
                    val modelMessageIdx = fo.a_2.r(statement, "modelMessage")
                    val createTimeIdx = fo.a_2.r(statement, "createTime")
                    val updateTimeIdx = fo.a_2.r(statement, "updateTime")
                    val convIdIdx = fo.a_2.r(statement, "conversationId")
                    // Each step yields one row. A query with no matching rows returns an empty
                    // list.
                    while (statement.step()) {
                        result.add(
                            ConversationEntity(
                                statement.M(idIdx),
                                if (statement.isNull(ownerIdIdx)) null else statement.M(ownerIdIdx),
                                if (statement.isNull(userMessageIdx)) null else BufferRecord.deserializeUserMessage(statement.M(userMessageIdx)),
                                if (statement.isNull(modelMessageIdx)) null else ModelMessageConverter.deserializeModelMessage(statement.M(modelMessageIdx)),
                                statement.getLong(createTimeIdx),
                                statement.getLong(updateTimeIdx),
                                statement.M(convIdIdx)
                            )
                        )
                    }
                } finally {
                    // The statement is closed in finally even when decoding a row throws. The list
                    // is returned only after closing.
                    statement.close()
                }
                result
            }
            1 -> {
                val connection = value as t9.a_2
                val statement = connection.W(query.a)
                query.b.invoke(statement)
                val result = ArrayList<MessageEntity>()
                try {
                    val idIdx = fo.a_2.r(statement, "id")
                    val userIdIdx = fo.a_2.r(statement, "userId")
                    val convIdIdx = fo.a_2.r(statement, "conversationId")
                    val msgIdIdx = fo.a_2.r(statement, "messageId")
                    val participantIdx = fo.a_2.r(statement, "participant")
                    val modelMessageIdx = fo.a_2.r(statement, "modelMessage")
                    val userMessageIdx = fo.a_2.r(statement, "userMessage")
                    val createTimeIdx = fo.a_2.r(statement, "createTime")
                    val updateTimeIdx = fo.a_2.r(statement, "updateTime")
                    val replyToIdx = fo.a_2.r(statement, "replyToMessageId")
                    val statusIdx = fo.a_2.r(statement, "messageStatus")
                    val suggestionsIdx = fo.a_2.r(statement, "suggestions")
                    val errorIdx = fo.a_2.r(statement, "errorText")
                    while (statement.step()) {
                        result.add(
                            MessageEntity(
                                statement.M(idIdx),
                                if (statement.isNull(userIdIdx)) null else statement.M(userIdIdx),
                                statement.M(convIdIdx),
                                statement.M(msgIdIdx),
                                MiscHelpers.toParticipant(statement.getLong(participantIdx).toInt()),
                                if (statement.isNull(modelMessageIdx)) null else ModelMessageConverter.deserializeModelMessage(statement.M(modelMessageIdx)),
                                if (statement.isNull(userMessageIdx)) null else BufferRecord.deserializeUserMessage(statement.M(userMessageIdx)),
                                statement.getLong(createTimeIdx),
                                statement.getLong(updateTimeIdx),
                                if (statement.isNull(replyToIdx)) null else statement.M(replyToIdx),
                                if (statement.isNull(statusIdx)) null else BufferRecord.messageStatusFromCode(statement.getLong(statusIdx).toInt()),
                                if (statement.isNull(suggestionsIdx)) null else MiscHelpers.splitNonBlank(statement.M(suggestionsIdx)),
                                if (statement.isNull(errorIdx)) null else statement.M(errorIdx)
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                result
            }
            else -> {
                // Here value is a statement, not a connection. It is not closed in this branch.
                val statement = value as c_2
                query.b.invoke(statement)
                // Only the first row is read. With no row the result is 0.
                if (statement.step()) statement.T() else 0
            }
        }
    }
}

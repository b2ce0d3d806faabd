/*
 * Writes a changed conversation or message entity back with one parameterized UPDATE, which Room
 * pairs with bind. Kind 0 targets the conversation table and any other kind targets the message
 * table. Every column is rewritten from the entity in the same order the insert adapter uses.
 * Nullable fields become NULL and message objects become serialized text. One extra parameter
 * fills the WHERE clause.
 */
package app.database.mapping

import app.converters.ModelMessageConverter
import app.records.BufferRecord
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * 更新适配器：生成 "UPDATE ... SET ... WHERE id = ?" 并按列顺序绑定参数。
 */
class EntityUpdateAdapter(owner: Any?, @JvmField val kind: Int) : EntityDeleteOrUpdateAdapter<Any?>() {
    override fun createQuery(): String {
        return when (kind) {
            // The row is matched by id, and id is also set to that same value, so an id can never
            // be changed through this statement. An entity whose id is not in the table updates
            // zero rows.
            0 -> "UPDATE `conversation` SET `id` = ?,`ownerId` = ?,`userMessage` = ?,`modelMessage` = ?,`createTime` = ?,`updateTime` = ?,`conversationId` = ? WHERE `id` = ?"
            else -> "UPDATE `message` SET `id` = ?,`userId` = ?,`conversationId` = ?,`messageId` = ?,`participant` = ?,`modelMessage` = ?,`userMessage` = ?,`createTime` = ?,`updateTime` = ?,`replyToMessageId` = ?,`messageStatus` = ?,`suggestions` = ?,`errorText` = ? WHERE `id` = ?"
        }
    }

    /**
     * Indexes 1 to 7 (or 1 to 13) follow the SET list, and the last index, 8 or 14, fills the
     * WHERE placeholder. Adding a column means shifting that final index as well.
     */
    override fun bind(statement: SQLiteStatement, value: Any?) {
        when (kind) {
            0 -> {
                val e = value as ConversationEntity
                statement.bindText(1, e.id)
                val ownerId = e.ownerId
                if (ownerId == null) statement.bindNull(2) else statement.bindText(2, ownerId)
                val userMessageBlob = e.userMessage?.let(BufferRecord::serializeUserMessage)
                if (userMessageBlob == null) statement.bindNull(3) else statement.bindText(3, userMessageBlob)
                val modelMessageBlob = e.modelMessage?.let(ModelMessageConverter::serializeModelMessage)
                if (modelMessageBlob == null) statement.bindNull(4) else statement.bindText(4, modelMessageBlob)
                statement.bindLong(5, e.createTime)
                statement.bindLong(6, e.updateTime)
                statement.bindText(7, e.conversationId)
                // Binding e.id a second time supplies the WHERE key. Left unbound, SQLite would
                // treat that placeholder as NULL and no row would match.
                statement.bindText(8, e.id)
            }
            else -> {
                val e = value as MessageEntity
                statement.bindText(1, e.id)
                val userId = e.userId
                if (userId == null) statement.bindNull(2) else statement.bindText(2, userId)
                statement.bindText(3, e.conversationId)
                statement.bindText(4, e.messageId)
                // participant is required and stored as its integer code. messageStatus below is
                // optional and binds NULL when absent.
                statement.bindLong(5, e.participant.code.toLong())
                val modelMessageBlob = e.modelMessage?.let(ModelMessageConverter::serializeModelMessage)
                if (modelMessageBlob == null) statement.bindNull(6) else statement.bindText(6, modelMessageBlob)
                val userMessageBlob = e.userMessage?.let(BufferRecord::serializeUserMessage)
                if (userMessageBlob == null) statement.bindNull(7) else statement.bindText(7, userMessageBlob)
                statement.bindLong(8, e.createTime)
                statement.bindLong(9, e.updateTime)
                val replyTo = e.replyToMessageId
                if (replyTo == null) statement.bindNull(10) else statement.bindText(10, replyTo)
                val messageStatusCode = e.messageStatus?.code
                if (messageStatusCode == null) statement.bindNull(11) else statement.bindLong(11, messageStatusCode.toLong())
                // The suggestions form must stay in step with the reader, so ["x","y"] is written
                // as "x,y", the same form the insert adapter uses.
                val suggestionsStr = e.suggestions?.joinToString(",")
                if (suggestionsStr == null) statement.bindNull(12) else statement.bindText(12, suggestionsStr)
                val errorText = e.errorText
                if (errorText == null) statement.bindNull(13) else statement.bindText(13, errorText)
                statement.bindText(14, e.id)
            }
        }
    }
}

/*
 * Turns a conversation or message entity into one parameterized INSERT for Room. Kind 0 selects
 * the seven-column conversation statement and any other kind selects the thirteen-column message
 * statement. Room takes the SQL from createQuery and then calls bind for each entity, so the
 * parameter numbers in bind must match the column list in createQuery. Nullable fields are bound
 * as SQL NULL, nested message objects are stored as serialized text, and participant and status
 * are stored as integer codes.
 */
package app.database.mapping

import app.converters.ModelMessageConverter
import app.records.BufferRecord
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter as RoomEntityInsertAdapter

/**
 * 写入适配器：生成 "INSERT INTO ..." 单语句并按列顺序绑定参数。
 */
class EntityInsertAdapter(owner: Any?, @JvmField val kind: Int) : RoomEntityInsertAdapter<Any?>() {
    /**
     * Every kind other than 0 gets the message statement, not just kind 1. The placeholder count
     * must equal the highest index bound below, which is 7 or 13.
     */
    override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT INTO `conversation` (`id`,`ownerId`,`userMessage`,`modelMessage`,`createTime`,`updateTime`,`conversationId`) VALUES (?,?,?,?,?,?,?)"
            else -> "INSERT INTO `message` (`id`,`userId`,`conversationId`,`messageId`,`participant`,`modelMessage`,`userMessage`,`createTime`,`updateTime`,`replyToMessageId`,`messageStatus`,`suggestions`,`errorText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    override fun bind(statement: SQLiteStatement, value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with a value that is not
                // a ConversationEntity.
                val e = value as ConversationEntity
                statement.bindText(1, e.id)
                val ownerId = e.ownerId
                if (ownerId == null) statement.bindNull(2) else statement.bindText(2, ownerId)
                // A null userMessage skips serialization and binds NULL; otherwise its serialized
                // text goes into column 3. Column 4 does the same with the model message
                // converter.
                val userMessageBlob = e.userMessage?.let(BufferRecord::serializeUserMessage)
                if (userMessageBlob == null) statement.bindNull(3) else statement.bindText(3, userMessageBlob)
                val modelMessageBlob = e.modelMessage?.let(ModelMessageConverter::serializeModelMessage)
                if (modelMessageBlob == null) statement.bindNull(4) else statement.bindText(4, modelMessageBlob)
                statement.bindLong(5, e.createTime)
                statement.bindLong(6, e.updateTime)
                statement.bindText(7, e.conversationId)
            }
            else -> {
                val e = value as MessageEntity
                statement.bindText(1, e.id)
                val userId = e.userId
                if (userId == null) statement.bindNull(2) else statement.bindText(2, userId)
                statement.bindText(3, e.conversationId)
                statement.bindText(4, e.messageId)
                // participant is not nullable here and is stored as its integer code widened to
                // Long, so readers must map the code back.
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
                // Suggestions are stored as one comma-joined string, so ["a","b"] becomes "a,b".
                // An empty list gives "" rather than NULL.
                val suggestionsStr = e.suggestions?.joinToString(",")
                if (suggestionsStr == null) statement.bindNull(12) else statement.bindText(12, suggestionsStr)
                val errorText = e.errorText
                if (errorText == null) statement.bindNull(13) else statement.bindText(13, errorText)
            }
        }
    }
}

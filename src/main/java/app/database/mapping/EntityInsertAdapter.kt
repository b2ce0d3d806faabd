package app.database.mapping

import app.converters.ModelMessageConverter
import app.records.BufferRecord
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity
import t9.c_2

/**
 * 写入适配器：生成 "INSERT INTO ..." 单语句并按列顺序绑定参数。
 */
class EntityInsertAdapter(owner: Any?, @JvmField val kind: Int) : be.b_2() {
    /**
     * SQL depends on kind: 0 targets conversation, any other value targets message. The column
     * order here fixes the placeholder indices used in a(), so reordering columns means
     * renumbering every bind.
     */
    override fun h(): String {
        return when (kind) {
            0 -> "INSERT INTO `conversation` (`id`,`ownerId`,`userMessage`,`modelMessage`,`createTime`,`updateTime`,`conversationId`) VALUES (?,?,?,?,?,?,?)"
            else -> "INSERT INTO `message` (`id`,`userId`,`conversationId`,`messageId`,`participant`,`modelMessage`,`userMessage`,`createTime`,`updateTime`,`replyToMessageId`,`messageStatus`,`suggestions`,`errorText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Binds the fields to 1-based placeholders in the column order of h(). The value must be a
     * ConversationEntity for kind 0 and a MessageEntity otherwise, or the cast throws
     * ClassCastException.
     */
    override fun a(statement: c_2, value: Any?) {
        when (kind) {
            0 -> {
                val e = value as ConversationEntity
                statement.r(1, e.id)
                val ownerId = e.ownerId
                // Nullable fields bind SQL NULL through d rather than a value, so a missing field
                // becomes NULL in the row.
                if (ownerId == null) statement.d(2) else statement.r(2, ownerId)
                val userMessageBlob = e.userMessage?.let(BufferRecord::serializeUserMessage)
                if (userMessageBlob == null) statement.d(3) else statement.r(3, userMessageBlob)
                val modelMessageBlob = e.modelMessage?.let(ModelMessageConverter::serializeModelMessage)
                if (modelMessageBlob == null) statement.d(4) else statement.r(4, modelMessageBlob)
                statement.c(5, e.createTime)
                statement.c(6, e.updateTime)
                statement.r(7, e.conversationId)
            }
            else -> {
                val e = value as MessageEntity
                statement.r(1, e.id)
                val userId = e.userId
                if (userId == null) statement.d(2) else statement.r(2, userId)
                statement.r(3, e.conversationId)
                statement.r(4, e.messageId)
                // Participant is stored as its integer code, widened to Long.
                statement.c(5, e.participant.code.toLong())
                val modelMessageBlob = e.modelMessage?.let(ModelMessageConverter::serializeModelMessage)
                if (modelMessageBlob == null) statement.d(6) else statement.r(6, modelMessageBlob)
                val userMessageBlob = e.userMessage?.let(BufferRecord::serializeUserMessage)
                if (userMessageBlob == null) statement.d(7) else statement.r(7, userMessageBlob)
                statement.c(8, e.createTime)
                statement.c(9, e.updateTime)
                val replyTo = e.replyToMessageId
                if (replyTo == null) statement.d(10) else statement.r(10, replyTo)
                val messageStatusCode = e.messageStatus?.code
                if (messageStatusCode == null) statement.d(11) else statement.c(11, messageStatusCode.toLong())
                // Suggestions are stored as one comma-joined string, e.g. ["a","b"] becomes "a,b".
                // An empty list binds "" rather than NULL.
                val suggestionsStr = e.suggestions?.joinToString(",")
                if (suggestionsStr == null) statement.d(12) else statement.r(12, suggestionsStr)
                val errorText = e.errorText
                if (errorText == null) statement.d(13) else statement.r(13, errorText)
            }
        }
    }
}

package app.database.mapping

import app.converters.ModelMessageConverter
import app.records.BufferRecord
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity
import t9.c_2

/**
 * 更新适配器：生成 "UPDATE ... SET ... WHERE id = ?" 并按列顺序绑定参数。
 */
class EntityUpdateAdapter(owner: Any?, @JvmField val kind: Int) : b.a_2() {
    /**
     * SET rewrites every column, including id. The trailing WHERE placeholder is number 8 for
     * conversation and 14 for message.
     */
    override fun p(): String {
        return when (kind) {
            0 -> "UPDATE `conversation` SET `id` = ?,`ownerId` = ?,`userMessage` = ?,`modelMessage` = ?,`createTime` = ?,`updateTime` = ?,`conversationId` = ? WHERE `id` = ?"
            else -> "UPDATE `message` SET `id` = ?,`userId` = ?,`conversationId` = ?,`messageId` = ?,`participant` = ?,`modelMessage` = ?,`userMessage` = ?,`createTime` = ?,`updateTime` = ?,`replyToMessageId` = ?,`messageStatus` = ?,`suggestions` = ?,`errorText` = ? WHERE `id` = ?"
        }
    }

    /**
     * Binds the same 1-based order as the insert adapter, plus one extra placeholder for the WHERE
     * clause. The value type must match kind or the cast throws.
     */
    override fun c(statement: c_2, value: Any?) {
        when (kind) {
            0 -> {
                val e = value as ConversationEntity
                statement.r(1, e.id)
                val ownerId = e.ownerId
                if (ownerId == null) statement.d(2) else statement.r(2, ownerId)
                val userMessageBlob = e.userMessage?.let(BufferRecord::serializeUserMessage)
                if (userMessageBlob == null) statement.d(3) else statement.r(3, userMessageBlob)
                val modelMessageBlob = e.modelMessage?.let(ModelMessageConverter::serializeModelMessage)
                if (modelMessageBlob == null) statement.d(4) else statement.r(4, modelMessageBlob)
                statement.c(5, e.createTime)
                statement.c(6, e.updateTime)
                statement.r(7, e.conversationId)
                // The WHERE id and the SET id both come from e.id, so the row keeps its id. This
                // statement cannot change a row's id.
                statement.r(8, e.id)
            }
            else -> {
                val e = value as MessageEntity
                statement.r(1, e.id)
                val userId = e.userId
                if (userId == null) statement.d(2) else statement.r(2, userId)
                statement.r(3, e.conversationId)
                statement.r(4, e.messageId)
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
                val suggestionsStr = e.suggestions?.joinToString(",")
                if (suggestionsStr == null) statement.d(12) else statement.r(12, suggestionsStr)
                val errorText = e.errorText
                if (errorText == null) statement.d(13) else statement.r(13, errorText)
                // Binds the WHERE placeholder from e.id, the same value SET writes into id, so the
                // message row keeps its id.
                statement.r(14, e.id)
            }
        }
    }
}

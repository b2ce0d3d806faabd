package messagemapper

import android.content.Context
import com.squareup.moshi.Moshi
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.core.database.model.UserMessage
import com.talvono.ai.core.network.model.AiListItem
import java.util.UUID

/** Server messages as stored rows, keeping the local id of a message already stored. */
object MessageMapper {
    fun map(item: AiListItem, existing: MessageEntity?): MessageEntity =
        MessageEntity(
            id = existing?.id ?: UUID.randomUUID().toString(),
            userId = item.userId,
            conversationId = item.conversationId,
            messageId = item.messageId,
            participant = Participant.USER,
            modelMessage = null,
            userMessage = existing?.userMessage ?: UserMessage(item.text, emptyList(), emptyList()),
            createTime = item.createdTime.time,
            updateTime = item.updatedTime.time,
            replyToMessageId = item.replyToMessageId,
            messageStatus = MessageStatus.RECEIVED,
            suggestions = null,
        )

    /** The raw text of a structured answer is parsed by its type; a stored error code is kept. */
    fun mapModelMessage(item: AiListItem, context: Context, moshi: Moshi, id: String?, errorCode: String?): MessageEntity =
        MessageEntity(
            id = id ?: UUID.randomUUID().toString(),
            userId = item.userId,
            conversationId = item.conversationId,
            messageId = item.messageId,
            participant = Participant.entries.firstOrNull { it.code == item.participant } ?: Participant.MODEL,
            modelMessage = ModelMessage(item.text, item.type, errorCode = errorCode ?: item.errorCode).format(moshi),
            userMessage = null,
            createTime = item.createdTime.time,
            updateTime = item.updatedTime.time,
            replyToMessageId = item.replyToMessageId,
            messageStatus = MessageStatus.RECEIVED,
            suggestions = null,
        )
}

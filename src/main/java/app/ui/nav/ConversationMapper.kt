package app.ui.nav

import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.UserMessage
import com.talvono.ai.core.network.model.AiListItem
import java.util.UUID

/** A server conversation as a stored row; a row already stored keeps its id and its messages. */
object ConversationMapper {
    fun map(item: AiListItem, existing: ConversationEntity?): ConversationEntity =
        ConversationEntity(
            id = existing?.id ?: UUID.randomUUID().toString(),
            ownerId = item.userId,
            userMessage = existing?.userMessage ?: UserMessage(item.title ?: item.text, emptyList(), emptyList()),
            modelMessage = existing?.modelMessage,
            createTime = item.createdTime.time,
            updateTime = item.updatedTime.time,
            conversationId = item.conversationId,
        )
}

package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import com.talvono.ai.core.database.model.MessageEntity
import app.db.query.QueryAction as DaoLambda

/**
 * 只读查询：获取会话最后一条消息。
 */
internal suspend fun DefaultMessageRepository.getLastMessageByConversationIdBlock(conversationId: String): MessageEntity? =
    performSuspending(
        dispatcher.database,
        true,
        false,
        DaoLambda(conversationId, dispatcher, 13),
    ) as MessageEntity?

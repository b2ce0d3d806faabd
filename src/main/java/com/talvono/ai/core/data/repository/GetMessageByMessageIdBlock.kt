package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import com.talvono.ai.core.database.model.MessageEntity
import app.db.query.QueryAction as DaoLambda

/**
 * 只读查询：根据 messageId 获取消息。
 */
internal suspend fun DefaultMessageRepository.getMessageByMessageIdBlock(messageId: String): MessageEntity? =
    performSuspending(
        dispatcher.database,
        true,
        false,
        DaoLambda(messageId, dispatcher, 10),
    ) as MessageEntity?

package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import com.talvono.ai.core.database.model.MessageEntity
import app.db.query.QueryAction as DaoLambda

/**
 * 只读查询：根据 ID 获取消息。
 */
internal suspend fun DefaultMessageRepository.getMessageByIdBlock(messageId: String): MessageEntity? =
    performSuspending(
        dispatcher.database,
        true,
        false,
        DaoLambda(messageId, dispatcher, 15),
    ) as MessageEntity?

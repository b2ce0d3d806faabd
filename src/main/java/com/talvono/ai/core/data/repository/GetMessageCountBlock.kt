package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import app.db.query.QueryAction as DaoLambda

/**
 * 只读查询：获取会话消息数量。
 */
internal suspend fun DefaultMessageRepository.getMessageCountBlock(conversationId: String): Int =
    performSuspending(
        dispatcher.database,
        true,
        false,
        DaoLambda(conversationId, 14),
    ) as Int

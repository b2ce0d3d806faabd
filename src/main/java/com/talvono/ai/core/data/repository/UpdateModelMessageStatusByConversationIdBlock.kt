/*
 * Updates model message status for one conversation in a single writable Room transaction.
 */
package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import app.db.query.QueryAction as DaoLambda

/**
 * 在 Room 写事务中按会话 ID 更新模型消息状态。
 */
internal suspend fun DefaultMessageRepository.updateModelMessageStatusByConversationIdBlock(conversationId: String) {
    // The result is discarded, so callers cannot see how many rows changed.
    performSuspending(
        dispatcher.database,
        false,
        true,
        DaoLambda(
            dispatcher,
            conversationId,
            18,
        ),
    )
}

/*
 * Updates the status of one model message, found by messageId, in a single writable Room
 * transaction.
 */
package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import app.db.query.QueryAction as DaoLambda

/**
 * 在 Room 写事务中更新单条模型消息状态。
 */
internal suspend fun DefaultMessageRepository.updateModelMessageStatusByMessageIdBlock(messageId: String) {
    // A throw rolls the transaction back and reaches the caller.
    performSuspending(
        dispatcher.database,
        false,
        true,
        DaoLambda(
            dispatcher,
            messageId,
            9,
        ),
    )
}

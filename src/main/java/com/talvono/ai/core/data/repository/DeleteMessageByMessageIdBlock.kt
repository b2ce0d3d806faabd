/*
 * Deletes one message by messageId inside a single writable Room transaction.
 */
package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import app.db.query.QueryAction as DaoLambda

/**
 * 在 Room 写事务中根据 messageId 删除单条消息。
 */
internal suspend fun DefaultMessageRepository.deleteMessageByMessageIdBlock(messageId: String) {
    // The flags false and true ask for a writable connection wrapped in a transaction.
    performSuspending(
        dispatcher.database,
        false,
        true,
        DaoLambda(messageId, 16),
    )
}

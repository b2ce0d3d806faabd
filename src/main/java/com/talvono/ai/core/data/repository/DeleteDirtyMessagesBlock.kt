/*
 * Clears dirty messages in two sequential write transactions, the second limited to one
 * conversation.
 */
package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import functions.NoArgLambda
import app.db.query.QueryAction as DaoLambda

/**
 * 在 Room 写事务中清理脏消息：先执行不带参数的删除，再执行带会话 ID 的删除。
 */
internal suspend fun DefaultMessageRepository.deleteDirtyMessagesBlock(conversationId: String) {
    // If this throws, the conversation-scoped delete below never runs.
    performSuspending(
        dispatcher.database,
        false,
        true,
        NoArgLambda(26),
    )
    // Commits separately from the first delete.
    performSuspending(
        dispatcher.database,
        false,
        true,
        DaoLambda(conversationId, 19),
    )
}

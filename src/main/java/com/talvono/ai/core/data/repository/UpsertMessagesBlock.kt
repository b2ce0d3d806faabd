package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import com.talvono.ai.core.database.model.MessageEntity

/**
 * 在 Room 写事务中 upsert 消息，随后更新对应会话。
 */
internal suspend fun DefaultMessageRepository.upsertMessagesBlock(messagesList: List<MessageEntity>) {
    performSuspending(
        dispatcher.database,
        false,
        true,
        // SwitchLambda kind 1's body (that class stays out of the build).
        { connection -> dispatcher.upsertAdapter.upsert(connection, messagesList) },
    )
    // Runs only after the upsert transaction commits; if the upsert throws, conversations are left
    // unchanged.
    insertOrUpdateConversations(messagesList)
}

package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import com.talvono.ai.core.database.model.MessageEntity
import app.database.mapping.MessageListQuery

/**
 * 只读查询：按会话 ID 与时间点获取列表。
 */
internal suspend fun DefaultMessageRepository.getCorrectLocalTimeListBlock(
    conversationId: String,
    atTime: Long,
): List<MessageEntity> =
    performSuspending(
        dispatcher.database,
        true,
        false,
        MessageListQuery(conversationId, atTime, dispatcher),
    )

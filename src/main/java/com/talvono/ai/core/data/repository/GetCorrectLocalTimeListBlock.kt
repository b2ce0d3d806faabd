package com.talvono.ai.core.data.repository

import androidx.room.util.performSuspending
import com.talvono.ai.core.database.model.MessageEntity
import androidx.room.RoomRawQuery
import app.database.mapping.EntityListQuery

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
        // MessageListQuery kind 0's query (that class stays out of the build), read by EntityListQuery's message rows.
        EntityListQuery(RoomRawQuery("SELECT * FROM message WHERE conversationId = ? AND messageId LIKE 'local_%' AND createTime >= ? ORDER BY createTime DESC") {
            it.bindText(1, conversationId)
            it.bindLong(2, atTime)
        }, dispatcher, 1),
    ) as List<MessageEntity>

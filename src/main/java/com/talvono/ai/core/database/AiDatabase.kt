package com.talvono.ai.core.database

import androidx.room.RoomDatabase
import com.talvono.ai.core.database.dao.ConversationDao
import daos.MessageDao

/**
 * Room entry point. Each DAO accessor returns the single instance held by AiDatabase_Impl.
 */
abstract class AiDatabase : RoomDatabase() {

    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao
}

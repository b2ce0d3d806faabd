package com.talvono.ai.core.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import com.talvono.ai.core.database.dao.ConversationDao
import daos.MessageDao

/**
 * Room entry point. Each DAO accessor returns the single instance held by AiDatabase_Impl.
 */
abstract class AiDatabase : RoomDatabase() {

    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao

    // Lets the open delegate (schema.OpenHelper) set up change tracking on each opened connection.
    internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {
        // Room finds AiDatabase_Impl beside this class by its name.
        fun create(context: Context): AiDatabase = Room.databaseBuilder(context, AiDatabase::class.java, "ai.db").build()
    }
}

/*
 * Supplies the concrete database behind AiDatabase. It hands OpenHelper the job of opening
 * connections and tracks changes on the message and conversation tables. AiMigration is registered
 * as the automatic migration, and each DAO is built on first request.
 */
package com.talvono.ai.core.database

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import com.talvono.ai.core.database.dao.ConversationDao
import com.talvono.ai.core.database.dao.ConversationDao_Impl
import daos.MessageDao
import daos.MessageDao_Impl
import kotlin.reflect.KClass
import schema.AiMigration
import schema.OpenHelper

class AiDatabase_Impl : AiDatabase() {
    /**
     * lazy gives one DAO instance per database. It is built on the first call to messageDao() or
     * conversationDao(), and later calls return the same object.
     */
    private val _messageDao = lazy { MessageDao_Impl(this) }
    private val _conversationDao = lazy { ConversationDao_Impl(this) }

    override fun createOpenDelegate() = OpenHelper(this)

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
        // Both tables are tracked with no shadow tables or views, so a write to either table
        // invalidates queries observing it.
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "message",
            "conversation",
        )
    }

    override fun clearAllTables() {
        super.performClear(false, "message", "conversation")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return mapOf(
            MessageDao::class to emptyList(),
            ConversationDao::class to emptyList(),
        )
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return emptySet()
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return buildList { add(AiMigration()) }
    }

    override fun messageDao(): MessageDao = _messageDao.value

    override fun conversationDao(): ConversationDao = _conversationDao.value
}

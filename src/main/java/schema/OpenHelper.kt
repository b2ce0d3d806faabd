package schema

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.talvono.ai.core.database.AiDatabase

/**
 * Creates and checks the two tables whose columns app.database.mapping.EntityInsertAdapter binds.
 * Version 2 added message.errorText (see [AiMigration]).
 */
class OpenHelper(private val database: AiDatabase) : RoomOpenDelegate(2, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`id` TEXT NOT NULL, `ownerId` TEXT, `userMessage` TEXT, `modelMessage` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `conversationId` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `userId` TEXT, `conversationId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `participant` INTEGER NOT NULL, `modelMessage` TEXT, `userMessage` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `replyToMessageId` TEXT, `messageStatus` INTEGER, `suggestions` TEXT, `errorText` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL(RoomMasterTable.CREATE_QUERY)
        connection.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `conversation`")
        connection.execSQL("DROP TABLE IF EXISTS `message`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    // After a migration each table must hold exactly the columns that createAllTables makes.
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for ((table, columns) in COLUMNS) {
            val found = TableInfo.read(connection, table).columns.keys
            if (found != columns) return ValidationResult(false, "$table($columns).\n Found:\n$found")
        }
        return ValidationResult(true, null)
    }

    private companion object {
        const val IDENTITY_HASH = "5f0c6a1e9b8d4f2c7a3e1d0b9c8f7a62"

        val COLUMNS = mapOf(
            "conversation" to setOf("id", "ownerId", "userMessage", "modelMessage", "createTime", "updateTime", "conversationId"),
            "message" to setOf("id", "userId", "conversationId", "messageId", "participant", "modelMessage", "userMessage",
                "createTime", "updateTime", "replyToMessageId", "messageStatus", "suggestions", "errorText"),
        )
    }
}

package schema

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Version 1 to 2: messages gained the errorText column (MessageEntity.errorText, default null).
 */
class AiMigration : Migration(1, 2) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `errorText` TEXT DEFAULT NULL")
    }
}

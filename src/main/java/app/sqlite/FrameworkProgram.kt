/*
 * Wraps a platform SQLiteProgram behind the support-library interface and passes each binding,
 * clearing and closing call straight to it. The overrides are final, so subclasses can add
 * behaviour but cannot change how values reach the program.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * An [SupportSQLiteProgram] implementation that delegates calls to an [android.database.sqlite.SQLiteProgram].
 */
open class FrameworkProgram(private val delegate: SQLiteProgram) : SupportSQLiteProgram {

    /**
     * @see android.database.sqlite.SQLiteProgram.bindNull
     */
    final override fun bindNull(index: Int) {
        // Bind indices follow SQLite's rule that the first placeholder is index 1.
        delegate.bindNull(index)
    }

    /**
     * @see android.database.sqlite.SQLiteProgram.bindDouble
     */
    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    /**
     * @see android.database.sqlite.SQLiteProgram.bindLong
     */
    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    /**
     * @see android.database.sqlite.SQLiteProgram.bindBlob
     */
    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    /**
     * @see android.database.sqlite.SQLiteProgram.bindString
     */
    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    /**
     * @see android.database.sqlite.SQLiteProgram.clearBindings
     */
    final override fun clearBindings() {
        // Clearing drops every bound value, and SQLite treats unbound parameters as NULL, so the
        // program can be bound afresh.
        delegate.clearBindings()
    }

    /**
     * @see android.database.sqlite.SQLiteProgram.close
     */
    final override fun close() {
        // Closing the wrapper closes the wrapped program itself, so the same SQLiteProgram can no
        // longer be used through any other reference either.
        delegate.close()
    }
}

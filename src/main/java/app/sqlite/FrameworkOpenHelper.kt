/*
 * Opens a database through a lazily created a_2 helper and keeps the write-ahead logging choice
 * until that helper exists, so it is applied when the helper is built. close and the setter touch
 * the helper only if it has already been built, while getWritableDatabase builds it on first use.
 */
package app.sqlite

import android.content.Context
import androidx.sqlite.db.framework.a_2
import app.callbacks.Callback
import app.database.SqliteDatabase
import app.database.SqliteOpenHelper

class FrameworkOpenHelper(
    private val context: Context,
    private val databaseName: String?,
    private val callback: Callback,
    private val useWriteAheadLogging: Boolean
) : SqliteOpenHelper {

    private val lazyDelegate: Lazy<a_2> = lazy {
        a_2(context, databaseName, callback, useWriteAheadLogging).also {
            // This lambda runs only after construction, by which time writeAheadLoggingEnabled,
            // declared below, has been initialised and may have been changed through the setter.
            it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
        }
    }

    private var writeAheadLoggingEnabled: Boolean = useWriteAheadLogging

    override fun close() {
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.close()
        }
    }

    override fun getDatabaseName(): String? {
        return databaseName
    }

    override fun getWritableDatabase(): SqliteDatabase {
        return lazyDelegate.value.a(true)
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.setWriteAheadLoggingEnabled(enabled)
        }
        // The field is updated even when the helper already exists, so it holds the last value
        // requested.
        writeAheadLoggingEnabled = enabled
    }
}

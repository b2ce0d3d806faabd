package app.navigation

import android.util.Log

/**
 * Helpers the files call through this name; for now the log line of the statistics events.
 */
object BundleUtils {
    @JvmStatic
    fun log(message: String) {
        Log.i("Statistics", message)
    }
}

package app.navigation

import android.os.Bundle
import android.util.Log

/**
 * Helpers the files call through this name: the log line of the statistics events, bundles.
 */
object BundleUtils {
    @JvmStatic
    fun log(message: String) {
        Log.i("Statistics", message)
    }

    /** A bundle of the given key-value pairs. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}

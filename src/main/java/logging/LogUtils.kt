package logging

import android.util.Log

/**
 * Log lines of the statistics report, under one tag.
 */
object LogUtils {
    private const val TAG = "Statistics"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}

package crash

import android.util.Log

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
class CrashReporter(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashReporter", "uncaught exception in ${thread.name}", throwable)
        previous?.uncaughtException(thread, throwable)
    }
}

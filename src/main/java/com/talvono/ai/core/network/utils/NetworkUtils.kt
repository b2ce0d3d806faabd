/*
 * Runs a suspending block and wraps its outcome in a Result, logging ordinary exceptions as
 * failures while letting cancellation through.
 */
package com.talvono.ai.core.network.utils

import android.util.Log
import java.util.concurrent.CancellationException

suspend inline fun <T> suspendRunCatching(block: suspend () -> T): Result<T> = try {
    Result.success(block())
} catch (cancellationException: CancellationException) {
    // Rethrown so a cancelled coroutine stops instead of receiving a failure Result.
    throw cancellationException
} catch (exception: Exception) {
    Log.i(
        "suspendRunCatching",
        "Failed to evaluate a suspendRunCatchingBlock. Returning failure Result", exception,
    )
    Result.failure(exception)
}

/*
 * Waits two seconds and then sets downloaded to true, but only if it was false; cancellation
 * during the wait leaves it false.
 */
package com.talvono.ai.feature.conversation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun delayFlag(
    downloaded: MutableState<Boolean>
) {
    if (!downloaded.value) {
        delay(2000)
        downloaded.value = true
    }
}

/*
 * Runs delayLoadingStatus in a new coroutine in this scope, so the caller does not wait the two
 * seconds.
 */
package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchLoadingStatus(
    animate: Boolean,
    statusText: MutableIntState,
) {
    launch {
        delayLoadingStatus(animate, statusText)
    }
}

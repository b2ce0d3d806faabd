/*
 * Suspending wrapper that simply invokes the given onResume callback once.
 */
package com.talvono.ai.feature.conversation

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.conversationRouteOnStart(
    onResume: () -> Unit
) {
    onResume.invoke()
}

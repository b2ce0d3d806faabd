/*
 * Animates the given list to its first item, index 0, and suspends until the scroll animation
 * ends.
 */
package com.talvono.ai.feature.conversation

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.conversationScreenScrollOnce(
    listState: LazyListState
) {
    listState.animateScrollToItem(0)
}

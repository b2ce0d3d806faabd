/*
 * Stores the paged message count and calls j(0) on the list state when it differs from the stored
 * count.
 */
package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.MutableState

internal suspend fun syncMessageCount(
    messagePagingData: y8.b_2,
    listState: b_2,
    messageCountState: MutableState<Int?>,
) {
    val messagePagingDataSize = messagePagingData.c.value.size
    val messageCount = messageCountState.value
    // A null stored count means this is the first sync, which only records the size.
    if (messageCount != null && messageCount != messagePagingDataSize) {
        listState.j(0)
    }
    messageCountState.value = messagePagingData.c.value.size
}

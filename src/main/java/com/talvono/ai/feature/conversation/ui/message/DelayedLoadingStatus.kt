/*
 * After a 2000 ms wait, sets statusText to the loading-answer string; with animate false it
 * returns at once.
 */
package com.talvono.ai.feature.conversation.ui.message

import com.talvono.ai.R
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun delayLoadingStatus(
    animate: Boolean,
    statusText: MutableIntState,
) {
    if (animate) {
        delay(2000)
        statusText.intValue = R.string.feature_conversation_loading_answer
    }
}

/*
 * Calls f() on the list state and does nothing else.
 */
package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.foundation.lazy.b_2

internal suspend fun resetListScroll(
    listState: b_2,
) {
    listState.f()
}

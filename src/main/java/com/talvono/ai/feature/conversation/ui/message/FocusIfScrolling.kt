/*
 * Calls the focus requester's a() only when listState.i.b() is true.
 */
package com.talvono.ai.feature.conversation.ui.message

internal fun focusIfScrolling(
    listState: androidx.compose.foundation.lazy.b_2,
    focusRequester: androidx.compose.ui.focus.b_2,
) {
    if (listState.i.b()) {
        focusRequester.a()
    }
}

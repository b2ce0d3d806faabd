/*
 * Calls onFocusChanged with false, and only when the given focus state is active.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import focus.FocusState
import focus.isActiveState

private fun notifyFocusChanged(
    focusState: FocusState,
    onFocusChanged: (Boolean) -> Unit
) {
    if (focusState.isActiveState) {
        onFocusChanged(false)
    }
}

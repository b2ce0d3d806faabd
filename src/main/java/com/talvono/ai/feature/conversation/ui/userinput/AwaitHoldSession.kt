/*
 * Calls t on the held session as an r_2; a null state returns without doing anything.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.runtime.MutableState

import br.q_2
import br.r_2

internal suspend fun awaitHoldSession(current: MutableState<q_2?>) {
    val session = current.value
    if (session != null) {
        (session as r_2).t()
    }
}

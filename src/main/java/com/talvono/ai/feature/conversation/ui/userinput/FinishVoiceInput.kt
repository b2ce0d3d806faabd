/*
 * Forwards the finish argument to q_2.a and returns when that call returns.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import b2.q_2

private suspend fun finishVoiceInput(on_finish_: q_2) {
    q_2.a(on_finish_)
}

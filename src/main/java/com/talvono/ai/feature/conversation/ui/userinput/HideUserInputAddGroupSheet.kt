/*
 * Passes the given sheet state to q_2.a and does nothing else.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import b2.q_2

internal fun hideUserInputAddGroupSheet(sheetState: q_2) {
    q_2.a(sheetState)
}

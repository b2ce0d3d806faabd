/*
 * Hands setup a block that calls awaitHoldSession; current is read only when setup runs that
 * block, not when holdSession is called.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.runtime.MutableState

import br.q_2

private suspend fun holdSession(
    setup: suspend (suspend () -> Unit) -> Unit,
    current: MutableState<q_2?>
) = setup { awaitHoldSession(current) }

/*
 * Builds a writing shortcut prompt for the type currently held in typeState, using a fresh empty
 * map, and hands it to onResult on the same call.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context
import androidx.compose.runtime.MutableState

internal fun requestShortcutWritingPrompt(
    onResult: (String) -> Unit,
    context: Context,
    typeState: MutableState<ShortcutWritingType>,
) {
    val prompt = buildShortcutWritingPrompt(context, typeState.value, mutableMapOf())
    onResult(prompt)
}

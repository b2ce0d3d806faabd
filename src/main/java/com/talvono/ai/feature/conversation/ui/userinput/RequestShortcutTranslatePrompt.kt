/*
 * Builds the translate shortcut prompt from a fresh empty map and passes it straight to
 * onTranslated.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context

internal fun requestShortcutTranslatePrompt(
    onTranslated: (String) -> Unit,
    context: Context,
) {
    val prompt = buildShortcutTranslatePrompt(context, mutableMapOf())
    onTranslated(prompt)
}

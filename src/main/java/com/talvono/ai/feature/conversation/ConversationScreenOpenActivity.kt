/*
 * When an instruction state is present, builds an intent from it, starts the activity and then
 * calls onResult; a null state does nothing.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import instruction.InstructionInfoUiState as ActionIntent
import intents.buildIntent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleInstructionInfoUiState(
    actionIntent: ActionIntent?,
    context: Context,
    onResult: () -> Unit,
) {
    if (actionIntent != null) {
        val intent = buildIntent(context, actionIntent)
        // Launch failures are caught and printed, so onResult still runs whether or not the
        // activity started.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onResult.invoke()
    }
}

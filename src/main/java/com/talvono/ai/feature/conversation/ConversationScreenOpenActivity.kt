package com.talvono.ai.feature.conversation

import android.content.Context
import common.ActionIntent
import intents.buildIntent
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.conversationScreenOpenActivity(
    actionIntent: ActionIntent?,
    context: Context,
    onResult: () -> Unit,
) {
    // A null intent does nothing, and onResult is not called.
    if (actionIntent != null) {
        val intent = buildIntent(context, actionIntent)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Called even when starting the activity throws, so the request is consumed either way.
        onResult.invoke()
    }
}

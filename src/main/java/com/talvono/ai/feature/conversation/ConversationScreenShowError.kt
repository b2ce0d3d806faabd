/*
 * Shows a toast for a ChatError result and then calls onResult; other results are ignored. An
 * AiHttpException shows its own message, while an AiMyErrorException prefers a localized string
 * looked up from its error code. Errors of any other type show no toast but still trigger
 * onResult.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import android.widget.Toast
import app.conversation.state.ChatError
import app.conversation.state.ConversationUiState as ChatResult
import com.talvono.ai.core.network.AiHttpException
import com.talvono.ai.core.network.AiMyErrorException
import error.codes.ErrorMessages.getErrorMessageRes as errorMessageRes
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleConversationUiState(
    result: ChatResult,
    context: Context,
    onResult: () -> Unit
) {
    if (result is ChatError) {
        val e = result.throwable
        if (e is AiHttpException) {
            Toast.makeText(context, e.msg, Toast.LENGTH_SHORT).show()
        }
        if (e is AiMyErrorException) {
            // When the exception carries an error code, the mapped string resource wins over msg;
            // only a missing error or code falls back to msg.
            val code = e.error?.code
            val resolvedMessage = when {
                code != null -> {
                    context.getString(errorMessageRes(code))
                }

                else -> {
                    e.msg
                }
            }
            Toast.makeText(context, resolvedMessage, Toast.LENGTH_SHORT)
                .show()
        }
        onResult.invoke()
    }
}

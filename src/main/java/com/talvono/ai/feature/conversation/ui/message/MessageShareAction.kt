/*
 * Acts as a callback that shares a message. Each call first logs an analytics event. If the model
 * part has type image, it shares that part through shareImage in a coroutine; otherwise it sends
 * the message text through a system chooser.
 */
package com.talvono.ai.feature.conversation.ui.message

import android.content.Context
import android.content.Intent
import app.analytics.UserPropertyHelper
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.feature.conversation.utils.shareImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MessageShareAction(
    private val analytics: UserPropertyHelper,
    private val scope: CoroutineScope,
    private val context: Context,
) : (MessageEntity) -> Unit {
    override fun invoke(message: MessageEntity) {
        analytics.logEvent("click_message_share")
        // A message with no modelMessage is ignored after the event is logged.
        message.modelMessage?.let { modelMessage ->
            if (modelMessage.type == "image") {
                scope.launch {
                    shareImage(context, modelMessage.text)
                }
            } else {
                val text = message.getTextContent(context)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an
                    // Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                context.startActivity(Intent.createChooser(intent, "Share Text"))
            }
        }
    }
}

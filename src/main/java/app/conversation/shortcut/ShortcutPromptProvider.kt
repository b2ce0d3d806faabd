/*
 * When invoked, it logs an analytics event and passes a localised prompt prefix to the callback.
 * Kind 0 uses the extract prefix and any other kind uses the analyze prefix.
 */
package app.conversation.shortcut

import android.content.Context
import app.analytics.UserPropertyHelper
import com.talvono.ai.R

class ShortcutPromptProvider(
    val analytics: UserPropertyHelper,
    val callback: (String) -> Unit,
    val context: Context,
    val kind: Int
) : Function0<Unit> {
    override fun invoke(): Unit = when (kind) {
        0 -> {
            // The event is logged before the callback runs, so it is recorded even if the callback
            // throws.
            analytics.logEvent("ai_shortcut_photo_qa_extract")
            callback(
                context.getString(R.string.feature_conversation_shortcut_photo_qa_extract_prefix)
            )
        }

        else -> {
            analytics.logEvent("ai_shortcut_photo_qa_analyze")
            callback(
                context.getString(R.string.feature_conversation_shortcut_photo_qa_analyze_prefix)
            )
        }
    }
}

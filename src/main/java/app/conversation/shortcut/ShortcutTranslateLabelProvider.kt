/*
 * Returns the label for the chosen translate language, SOURCE for kind 0 and DESTINATION for any
 * other kind. When the map has no entry for that side, it falls back to the localised "auto" or
 * "English" string.
 */
package app.conversation.shortcut

import android.content.Context
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateType

class ShortcutTranslateLabelProvider(
    val translations: androidx.compose.runtime.snapshots.SnapshotStateMap<ShortcutTranslateType, String>,
    val context: Context,
    val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        // The fallback string is an argument, so it is looked up on every call, even when the map
        // already holds an entry.
        0 -> translations.getOrDefault(
            ShortcutTranslateType.SOURCE,
            context.getString(R.string.feature_conversation_shortcut_translate_auto)
        )

        else -> translations.getOrDefault(
            ShortcutTranslateType.DESTINATION,
            context.getString(R.string.feature_conversation_shortcut_translate_english)
        )
    }
}

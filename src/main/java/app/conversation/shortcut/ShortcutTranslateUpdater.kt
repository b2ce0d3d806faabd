/*
 * Stores a newly chosen language in the map under SOURCE for kind 0 or DESTINATION for any other
 * kind. It then rebuilds the translate prompt from the whole map and passes the prompt to the
 * callback.
 */
package app.conversation.shortcut

import android.content.Context
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateType
import com.talvono.ai.feature.conversation.ui.userinput.buildShortcutTranslatePrompt

class ShortcutTranslateUpdater(
    val translations: androidx.compose.runtime.snapshots.SnapshotStateMap<ShortcutTranslateType, String>,
    val callback: (String) -> Unit,
    val context: Context,
    val kind: Int
) : Function1<String, Unit> {
    override fun invoke(str: String) = when (kind) {
        0 -> {
            // The map is written first so the rebuilt prompt includes the new value; as a snapshot
            // map, the write also signals the composables that read it.
            translations[ShortcutTranslateType.SOURCE] = str
            callback(buildShortcutTranslatePrompt(context, translations))
        }

        else -> {
            translations[ShortcutTranslateType.DESTINATION] = str
            callback(buildShortcutTranslatePrompt(context, translations))
        }
    }
}

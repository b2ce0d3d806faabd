/*
 * Records the text entered for one writing requirement and passes the rebuilt writing prompt to
 * the callback.
 */
package app.conversation.shortcut

import android.content.Context
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import com.talvono.ai.feature.conversation.ui.userinput.buildShortcutWritingPrompt

class ShortcutWritingUpdater(
    val translations: MutableMap<String, String>,
    val requirement: ShortcutWritingRequirement,
    val callback: (String) -> Unit,
    val context: Context,
    val writingType: ShortcutWritingType
) : Function1<String, Unit> {
    override fun invoke(str: String) {
        // Entries are keyed by the requirement's name, so a second edit of the same requirement
        // replaces the first instead of adding another.
        translations[requirement.name] = str
        callback(buildShortcutWritingPrompt(context, writingType, translations))
    }
}

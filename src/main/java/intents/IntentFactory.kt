package intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talvono.ai.core.database.model.InstructionInfo

/**
 * The intent of an "application" answer: its intent field is an action (or a URI to view), sent to
 * the named package when there is one, with the entity map as string extras.
 */
object IntentFactory {
    fun create(context: Context, info: InstructionInfo): Intent? {
        if (info.intent.isBlank()) return null
        val intent = if (info.intent.contains(":")) {
            Intent(Intent.ACTION_VIEW, Uri.parse(info.intent))
        } else {
            Intent(info.intent)
        }
        info.packageName?.takeIf { it.isNotBlank() }?.let { intent.setPackage(it) }
        info.entity?.forEach { (key, value) -> intent.putExtra(key, value) }
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}

/** The intent to start for a pending instruction; one that cannot be built opens nothing. */
fun buildIntent(context: Context, info: InstructionInfo): Intent =
    IntentFactory.create(context, info) ?: Intent()

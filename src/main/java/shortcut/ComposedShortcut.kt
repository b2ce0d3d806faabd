package shortcut

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onKeyEvent
import com.talvono.ai.feature.conversation.ui.userinput.VoiceKeyHoldHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Hold-to-talk on hardware keys: pressing one of [keys] calls [onHold] once, releasing it calls
 * [onRelease]. The hold state outlives recomposition.
 */
fun Modifier.composedShortcut(keys: List<Key>, onRelease: () -> Unit, onHold: () -> Unit): Modifier = composed {
    val scope = rememberCoroutineScope()
    val isHolding = remember { mutableStateOf(false) }
    val recorder = remember { mutableStateOf<CompletableDeferred<Unit>?>(null) }
    val job = remember { mutableStateOf<Job?>(null) }
    val handler = remember(keys, scope, onRelease, onHold) {
        VoiceKeyHoldHandler(keys, scope, onRelease, isHolding, recorder, { _, _ -> onHold() }, job)
    }
    onKeyEvent(handler)
}

/*
 * Builds a composed modifier that attaches a VoiceKeyHoldHandler to the incoming modifier. Inside
 * one replaceable group it remembers, in a fixed order, a coroutine scope, a long-press flag and
 * two nullable states for a job and a recorder. It then remembers the handler itself, rebuilt when
 * the inputs change. Each rememberedValue call reads the next slot, so the order of these calls
 * must stay the same on every recomposition.
 */
package app.conversation.shortcut

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.talvono.ai.feature.conversation.ui.userinput.VoiceKeyHoldHandler
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

class ComposedShortcutModifier(
    val items: List<String?>,
    val onSubmit: (String?, String?) -> Unit,
    val onClose: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // The group key must match the endReplaceableGroup call at the end, and every path between
        // them must run.
        composer.startReplaceableGroup(179561649)
        var rememberedScope = composer.rememberedValue()
        // Composer.Empty marks a slot filled for the first time, so the scope is created only once
        // and reused afterwards.
        if (rememberedScope === Composer.Empty) {
            rememberedScope = i1.j_2.m(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val coroutineScope = rememberedScope as CoroutineScope
        var rememberedLongPressing = composer.rememberedValue()
        if (rememberedLongPressing === Composer.Empty) {
            rememberedLongPressing = mutableStateOf(false)
            composer.updateRememberedValue(rememberedLongPressing)
        }
        val isLongPressing = rememberedLongPressing as MutableState<Boolean>
        var rememberedJob = composer.rememberedValue()
        if (rememberedJob === Composer.Empty) {
            rememberedJob = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(rememberedJob)
        }
        val recordingJob = rememberedJob as MutableState<Any?>
        var rememberedRecorder = composer.rememberedValue()
        if (rememberedRecorder === Composer.Empty) {
            rememberedRecorder = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(rememberedRecorder)
        }
        val audioRecorder = rememberedRecorder as MutableState<Any?>
        // the key handler is recreated whenever one of its inputs changes
        val invalid = composer.changed(items) or composer.changed(coroutineScope) or
            composer.changed(onSubmit) or composer.changedInstance(onClose)
        var voiceKeyHoldHandler = composer.rememberedValue()
        // A rebuilt handler receives the same remembered scope and states, so the long-press flag,
        // the job and the recorder carry over from the previous handler.
        if (invalid || voiceKeyHoldHandler === Composer.Empty) {
            voiceKeyHoldHandler = VoiceKeyHoldHandler(
                items,
                coroutineScope,
                onClose,
                isLongPressing,
                audioRecorder,
                onSubmit,
                recordingJob
            )
            composer.updateRememberedValue(voiceKeyHoldHandler)
        }
        val result = o2.c_2.d(modifier, voiceKeyHoldHandler as VoiceKeyHoldHandler)
        composer.endReplaceableGroup()
        return result
    }
}

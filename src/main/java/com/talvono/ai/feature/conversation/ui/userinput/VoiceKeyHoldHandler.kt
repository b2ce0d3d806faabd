/*
 * Turns a hardware key press and release into a voice-recording hold. The first KeyDown of an
 * allowed key starts onVoiceHold in a new coroutine with a fresh CompletableDeferred. The matching
 * KeyUp calls onVoiceRelease, completes that deferred and cancels the job. The shared isHolding
 * flag keeps repeated KeyDown events from starting a second hold.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VoiceKeyHoldHandler(
    private val allowedKeys: List<Key>,
    private val scope: CoroutineScope,
    private val onVoiceRelease: () -> Unit,
    private val isHolding: MutableState<Boolean>,
    private val recorderState: MutableState<CompletableDeferred<Unit>?>,
    private val onVoiceHold: (CoroutineScope, CompletableDeferred<Unit>) -> Unit,
    private val holdJobState: MutableState<Job?>,
) : (KeyEvent) -> Boolean {
    /**
     * Returns true to consume both the down and up events of allowed keys, even a KeyUp with no
     * hold in progress. Other event types return false.
     */
    override fun invoke(event: KeyEvent): Boolean {
        // 检查事件是否属于我们关心的按键，如果不是，则将其交给系统处理。
        if (!allowedKeys.contains(event.key)) return false

        return when (event.type) {
            KeyEventType.KeyDown -> {
                if (!isHolding.value) {
                    isHolding.value = true
                    recorderState.value = CompletableDeferred()
                    val job = scope.launch {
                        onVoiceHold(this, recorderState.value!!)
                    }
                    holdJobState.value = job
                }
                true
            }

            KeyEventType.KeyUp -> {
                if (isHolding.value) {
                    onVoiceRelease()
                    recorderState.value?.complete(Unit)
                    holdJobState.value?.cancel(null)
                    // Cleared last, after the deferred is completed and the job cancelled, so the
                    // next KeyDown starts a new hold.
                    isHolding.value = false
                }
                true
            }

            else -> false
        }
    }
}

/*
 * Starts recognition for a press by setting the mic flag, playing a long-press haptic, registering
 * callbacks with SpeechRecognition.recognize and then running the continuation. End passes the
 * text to onResult and error passes its message to onFail. Fail reports its message to
 * subscription before onFail, and each of these three clears the flag first. Cancel calls only
 * onCancel.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.runtime.MutableState

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import speech.SpeechRecognition

import voice.VoiceSubscription

private suspend fun startRecognition(
    haptics: HapticFeedback,
    micState: MutableState<Boolean>,
    onResult: (String) -> Unit,
    subscription: VoiceSubscription,
    onFail: (String) -> Unit,
    onCancel: () -> Unit,
    continuation: suspend () -> Unit
) {

    // Raised before recognition starts; only the end, fail and error callbacks lower it.
    micState.value = true

    haptics.performHapticFeedback(HapticFeedbackType.LongPress)

    // 启动录音
    SpeechRecognition.recognize(
        end = { text ->
            micState.value = false
            onResult(text)
        },
        fail = { message ->
            micState.value = false
            subscription.onFailure(message)
            onFail(message)
        },
        cancel = { onCancel() },
        error = { message ->
            micState.value = false
            onFail(message)
        }
    )


    // This runs only after recognize has returned.
    continuation()
}

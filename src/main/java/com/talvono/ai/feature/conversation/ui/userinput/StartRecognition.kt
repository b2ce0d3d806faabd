package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.runtime.MutableState

import androidx.compose.ui.hapticfeedback.HapticFeedback as a_2
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import speech.SpeechRecognition

import voice.VoiceSubscription

private suspend fun startRecognition(
    cap: a_2,
    InputmicState: MutableState<Boolean>,
    onresult: (String) -> Unit,
    myVoicesubscriptionKey: VoiceSubscription,
    onfail: (String) -> Unit,
    oncancel: () -> Unit,
    continuation: suspend () -> Unit
) {

    // Raised before recognition starts; only the end, fail and error callbacks lower it.
    InputmicState.value = true

    cap.performHapticFeedback(HapticFeedbackType.LongPress)

    // 启动录音
    SpeechRecognition.recognize(
        end = { text ->
            InputmicState.value = false
            onresult(text)
        },
        fail = { message ->
            InputmicState.value = false
            myVoicesubscriptionKey.onFailure(message)
            onfail(message)
        },
        cancel = { oncancel() },
        error = { message ->
            InputmicState.value = false
            onfail(message)
        }
    )


    // The caller's step, which always runs after recognize returns.
    continuation()
}

package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

import androidx.compose.ui.hapticfeedback.HapticFeedback as a_2
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import speech.SpeechRecognition

import voice.VoiceSubscription

private suspend fun dragRecording(
    cap: a_2,
    on_end: () -> Unit,
    InputmicState: MutableState<Boolean>,
    onresult: (String) -> Unit,
    myVoicesubscriptionKey: VoiceSubscription,
    onfail: (String) -> Unit,
    oncancel: () -> Unit,
    drag: PressGestureScope
) {


    // Set before recognition starts; only the end and error callbacks clear it again.
    InputmicState.value = true

    cap.performHapticFeedback(HapticFeedbackType.LongPress)

    SpeechRecognition.recognize(
        end = { text -> InputmicState.value = false; onresult(text) },
        fail = { message -> myVoicesubscriptionKey.onFailure(message); onfail(message) },
        cancel = { oncancel() },
        error = { message -> InputmicState.value = false; onfail(message) }
    )


    // Reached only after recognize returns, and on_end always runs last.
    drag.tryAwaitRelease()
    on_end()
}

package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

import androidx.compose.ui.hapticfeedback.HapticFeedback as a_2
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.geometry.Offset

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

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


    // Set before recognition starts; only the end, fail and error callbacks clear it again.
    InputmicState.value = true

    cap.performHapticFeedback(HapticFeedbackType.LongPress)

    SpeechRecognition.recognize(
        end = { text -> InputmicState.value = false; onresult(text) },
        fail = { message -> InputmicState.value = false; myVoicesubscriptionKey.onFailure(message); onfail(message) },
        cancel = { oncancel() },
        error = { message -> InputmicState.value = false; onfail(message) }
    )


    // Reached only after recognize returns, and on_end always runs last.
    drag.tryAwaitRelease()
    on_end()
}

/**
 * The voice button's press body (VoiceIconPressHandler): without the record-audio permission a
 * press only asks for it; with it the press turns the voice status on and records until the
 * recognition has ended and the button is released, then turns the status off again.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun voiceIconPress(
    cap: a_2,
    onPressStart: () -> Unit,
    isRecording: MutableState<Boolean>,
    onPressEnd: (Boolean) -> Unit,
    permissionState: PermissionState,
    onVoiceInput: (String) -> Unit,
    requestRecordPermission: () -> Unit
): suspend PressGestureScope.(Offset) -> Unit = {
    if (permissionState.status.isGranted) {
        onPressStart()
        val stop = { isRecording.value = false; onPressEnd(false) }
        // a failure is kept by the subscription; the release ends the press as usual
        dragRecording(cap, stop, isRecording, onVoiceInput, SpeechRecognition.subscription, {}, stop, this)
    } else {
        requestRecordPermission()
    }
}

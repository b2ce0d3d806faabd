package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.geometry.Offset

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

import speech.SpeechRecognition

import voice.VoiceSubscription

private suspend fun dragRecording(
    haptics: HapticFeedback,
    onEnd: () -> Unit,
    micState: MutableState<Boolean>,
    onResult: (String) -> Unit,
    subscription: VoiceSubscription,
    onFail: (String) -> Unit,
    onCancel: () -> Unit,
    drag: PressGestureScope
) {


    // Set before recognition starts; only the end, fail and error callbacks clear it again.
    micState.value = true

    haptics.performHapticFeedback(HapticFeedbackType.LongPress)

    SpeechRecognition.recognize(
        end = { text -> micState.value = false; onResult(text) },
        fail = { message -> micState.value = false; subscription.onFailure(message); onFail(message) },
        cancel = { onCancel() },
        error = { message -> micState.value = false; onFail(message) }
    )


    // Reached only after recognize returns, and onEnd always runs last.
    drag.tryAwaitRelease()
    onEnd()
}

/**
 * The voice button's press body (VoiceIconPressHandler): without the record-audio permission a
 * press only asks for it; with it the press turns the voice status on and records until the
 * recognition has ended and the button is released, then turns the status off again.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun voiceIconPress(
    haptics: HapticFeedback,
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
        dragRecording(haptics, stop, isRecording, onVoiceInput, SpeechRecognition.subscription, {}, stop, this)
    } else {
        requestRecordPermission()
    }
}

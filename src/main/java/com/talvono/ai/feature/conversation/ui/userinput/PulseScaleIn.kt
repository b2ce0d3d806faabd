/*
 * While recording, pulses the scale down toward 0 and back in 1400 ms linear legs; otherwise snaps
 * it to 1.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

import androidx.compose.animation.core.LinearEasing

private suspend fun pulseScaleIn(scale: Animatable<Float, *>, isRecording: MutableState<Boolean>) {
    if (isRecording.value) {
        // An infinite spec never finishes, so this call suspends until its coroutine is cancelled.
        scale.animateTo(
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(1400, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
    } else {
        scale.snapTo(1f)
    }
}

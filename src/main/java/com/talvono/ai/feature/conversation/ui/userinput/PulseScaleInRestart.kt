/*
 * While recording, repeats a 1400 ms linear drop to 0, and each cycle jumps back to the start
 * value; otherwise snaps the scale to 1.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

import androidx.compose.animation.core.LinearEasing

private suspend fun pulseScaleInRestart(scale: Animatable<Float, *>, isRecording: MutableState<Boolean>) {
    // Starting at 1, the first cycle waits 750 ms, then falls from 1 to 0 over 1400 ms and
    // restarts; the call does not return until it is cancelled.
    if (isRecording.value) {
        scale.animateTo(
            targetValue = 0f,
            animationSpec = InfiniteRepeatableSpec(
                animation = tween(
                    1400,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset(750)
            )
        )
    } else {
        scale.snapTo(1f)
    }
}

/*
 * While recording, repeats a 1400 ms linear rise to 2, and each cycle jumps back to the start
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

private suspend fun pulseScaleOutRestart(scale: Animatable<Float, *>, isRecording: MutableState<Boolean>) {
    // From 1, the first rise waits 750 ms, then climbs from 1 to 2 over 1400 ms, jumps back to 1
    // and repeats until cancelled.
    if (isRecording.value) {
        scale.animateTo(
            targetValue = 2f,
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

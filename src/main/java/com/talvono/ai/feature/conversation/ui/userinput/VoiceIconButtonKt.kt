/*
 * Draws a round voice-input button that pulses while recording, hands pointer presses to
 * VoiceIconPressHandler, and maps the U key to start and stop voice input. Whether voice input is
 * running lives with the caller: getVoiceStatus reads it, onVoiceStatusChange sets it, and
 * onVoiceResult receives recognised text through the press handler. The local isRecording flag
 * drives four scale animations that size two rings and set their background alpha. Focus is
 * requested when the button is first composed, and the focused state also tints the background.
 * Leaving composition ends any running voice input.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import app.analytics.UserPropertyHelper
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvono.ai.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import labels.joinLabels
import app.conversation.shortcut.BigIntegerComparator as LabelComparator
import shortcut.composedShortcut
import java.util.TreeMap

/**
 * Top-level shared state: TreeMap keeps its keys sorted by LabelComparator, so shortcutLabel joins
 * the values in that order.
 */
val shortcutLabels: TreeMap<String, String> = TreeMap(LabelComparator())

/**
 * Starts empty and is appended after the joined labels in shortcutLabel.
 */
var shortcutKeyLabel = ""

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VoiceIconButton(
    modifier: Modifier,
    analyticsHelper: UserPropertyHelper,
    onVoiceResult: (String) -> Unit,
    getVoiceStatus: () -> Boolean,
    onVoiceStatusChange: (Boolean) -> Unit
) {
    // In this file the only write is in speechPressEnd, which resets it to false; it is also
    // passed to VoiceIconPressHandler.
    val isRecording = remember { mutableStateOf(false) }
    // All four start at 1f, meaning no scaling; scale1 and scale3 scale the two rings, while
    // scale2 and scale4 are passed as their background alpha.
    val scale1 = remember { Animatable(1f) }
    val scale2 = remember { Animatable(1f) }
    val scale3 = remember { Animatable(1f) }
    val scale4 = remember { Animatable(1f) }
    val focusRequester = remember { FocusRequester() }
    // A Unit key runs this once per entry into composition; the button needs focus before the U
    // shortcut and the focus tint can take effect.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Each of the four effects restarts when isRecording changes, and the restart cancels the
    // animation still running. The target is the current value plus a step, so from rest scale1
    // goes 1f to 1.2f, and the others go to 1.3f, 1.4f and 1.5f.
    LaunchedEffect(isRecording.value) {
        if (isRecording.value) {
            scale1.animateTo(scale1.value + 0.2f)
        } else {
            scale1.animateTo(1f)
        }
    }
    LaunchedEffect(isRecording.value) {
        if (isRecording.value) {
            scale2.animateTo(scale2.value + 0.3f)
        } else {
            scale2.animateTo(1f)
        }
    }
    LaunchedEffect(isRecording.value) {
        if (isRecording.value) {
            scale3.animateTo(scale3.value + 0.4f)
        } else {
            scale3.animateTo(1f)
        }
    }
    LaunchedEffect(isRecording.value) {
        if (isRecording.value) {
            scale4.animateTo(scale4.value + 0.5f)
        } else {
            scale4.animateTo(1f)
        }
    }
    // remember has no keys, so this keeps the getVoiceStatus and onVoiceStatusChange from the
    // first composition. The guard means a second call, for example on dispose after the shortcut
    // already ended input, sends no extra false.
    val speechPressEnd = remember {
        {
            if (getVoiceStatus()) {
                onVoiceStatusChange(false)
                isRecording.value = false
            }
        }
    }
    // This mirrors speechPressEnd: it turns input on only when it is off, and it does not touch
    // isRecording.
    val speechPressStart = remember {
        {
            if (!getVoiceStatus()) {
                onVoiceStatusChange(true)
            }
        }
    }
    // Stop any running voice input when the button leaves the composition
    DisposableEffect(Unit) {
        // Calls speechPressEnd so that voice input does not stay on after the button is gone.
        onDispose {
            speechPressEnd()
        }
    }

    val voiceActive = remember { mutableStateOf(false) }
    // When focused, the fill is primary at 20% alpha; Color.Unspecified draws no fill.
    val backgroundColor = if (voiceActive.value) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
    } else {
        Color.Unspecified
    }
    val hapticFeedback = LocalHapticFeedback.current
    // The handler receives this state together with a lambda that launches its permission request.
    val recordAudioPermission = rememberPermissionState("android.permission.RECORD_AUDIO")

    Box(
        modifier = modifier
            .size(96.dp)
            .background(backgroundColor, CircleShape)
            .onFocusChanged { voiceActive.value = it.isFocused }
            .focusRequester(focusRequester)
            .focusable(true)
            .composedShortcut(
                listOf(Key.U),
                {
                    // This lambda gives long-press haptic feedback and then ends voice input,
                    // while the remembered lambda below starts it.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    speechPressEnd()
                },
                remember { { speechPressStart() } }
            )
            .pointerInput(
                Unit,
                // holding the button records and recognises; without the permission a press asks for it
                VoiceIconPressHandler(hapticFeedback, speechPressStart, isRecording, onVoiceStatusChange, recordAudioPermission, onVoiceResult, { recordAudioPermission.launchPermissionRequest() })
            ),
        contentAlignment = Alignment.Center
    ) {
        // Pulsing rings behind the icon
        Box(
            Modifier
                .scale(scale1.value)
                .size(48.dp)
                .background(
                    Brush.radialGradient(
                        listOf(Color.Transparent, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
                    ),
                    CircleShape,
                    scale2.value
                )
        )
        // The second ring uses the larger steps, so it grows past the first.
        Box(
            Modifier
                .scale(scale3.value)
                .size(48.dp)
                .background(
                    Brush.radialGradient(
                        listOf(Color.Transparent, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
                    ),
                    CircleShape,
                    scale4.value
                )
        )
        // Box children are drawn in order, so this solid disc covers the rings' centres.
        Box(
            Modifier
                .size(48.dp)
                .background(MaterialTheme.colorScheme.primary, CircleShape)
        )
        // The icon is drawn last, on top of the disc, and is tinted onPrimary so it contrasts with
        // the primary fill.
        Icon(
            painter = painterResource(id = R.drawable.feature_conversation_ic_speech),
            contentDescription = "Speech",
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

// Joins all stored labels in comparator order and appends the key label
fun shortcutLabel(): String =
    shortcutLabels.map { it.value }.reduce { acc, label -> joinLabels(acc, label) } + shortcutKeyLabel

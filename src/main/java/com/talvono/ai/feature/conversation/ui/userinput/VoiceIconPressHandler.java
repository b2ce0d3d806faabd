package com.talvono.ai.feature.conversation.ui.userinput;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.google.accompanist.permissions.PermissionState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Pointer-input handler for the voice icon. When Compose runs it in a pointer scope, it builds a
 * press callback from the seven captured values through DragRecordingKt.voiceIconPress. It passes
 * that callback to detectTapGestures as the onPress handler and leaves the double-tap, long-press
 * and tap handlers null. Because only onPress is set, a touch on the icon is reported as a press
 * with a start and an end, not as a tap. The recording state, the press callbacks, the permission
 * state and the permission request all reach the press logic through that one callback.
 */
public final class VoiceIconPressHandler implements PointerInputEventHandler {
    public final MutableState<Boolean> $isRecording$delegate;
    public final Function1<Boolean, Unit> $onPressEnd;
    public final Function0<Unit> $onPressStart;
    public final Function1<String, Unit> $onVoiceInput;
    public final PermissionState $permissionState;
    public final Function0<Unit> $requestRecordPermission;
    public final HapticFeedback $voiceInputHolder;

    public VoiceIconPressHandler(HapticFeedback voiceInputHolder, Function0<Unit> onPressStart, MutableState<Boolean> isRecording, Function1<Boolean, Unit> onPressEnd, PermissionState permissionState, Function1<String, Unit> onVoiceInput, Function0<Unit> requestRecordPermission) {
        this.$voiceInputHolder = voiceInputHolder;
        this.$onPressStart = onPressStart;
        this.$isRecording$delegate = isRecording;
        this.$onPressEnd = onPressEnd;
        this.$permissionState = permissionState;
        this.$onVoiceInput = onVoiceInput;
        this.$requestRecordPermission = requestRecordPermission;
    }

    @Override
    public final Object invoke(PointerInputScope pointerScope, Continuation<? super Unit> continuation) {
        Function0<Unit> requestRecordPermission = this.$requestRecordPermission;
        HapticFeedback voiceInputHolder = this.$voiceInputHolder;
        Function0<Unit> onPressStart = this.$onPressStart;
        MutableState<Boolean> isRecording = this.$isRecording$delegate;
        Function1<Boolean, Unit> onPressEnd = this.$onPressEnd;
        PermissionState permissionState = this.$permissionState;
        Function1<String, Unit> onVoiceInput = this.$onVoiceInput;
        // The arguments after pointerScope follow detectTapGestures' order: onDoubleTap,
        // onLongPress, onPress and onTap, so the voice callback sits in the onPress slot.
        Object result = TapGestureDetectorKt.detectTapGestures(pointerScope, null, null, DragRecordingKt.voiceIconPress(voiceInputHolder, onPressStart, isRecording, onPressEnd, permissionState, onVoiceInput, requestRecordPermission), null, continuation);
        // Under the coroutine calling convention the suspension marker must be passed back
        // unchanged so the caller resumes later. Any other result becomes Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

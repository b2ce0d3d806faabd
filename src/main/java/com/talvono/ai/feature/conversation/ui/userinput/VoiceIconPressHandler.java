package com.talvono.ai.feature.conversation.ui.userinput;

import androidx.compose.foundation.gestures.t_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import co.k_2;

import i1.u0_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import nn.q_2;

import q2.s_2;

public final class VoiceIconPressHandler implements PointerInputEventHandler {
    public final u0_2 $isRecording$delegate;
    public final k_2 $onPressEnd;
    public final co.a_2 $onPressStart;
    public final k_2 $onVoiceInput;
    public final cd.a_2 $permissionState;
    public final co.a_2 $requestRecordPermission;
    public final l2.a_2 $voiceInputHolder;

    public VoiceIconPressHandler(l2.a_2 voiceInputHolder, co.a_2 onPressStart, u0_2 isRecording, k_2 onPressEnd, cd.a_2 permissionState, k_2 onVoiceInput, co.a_2 requestRecordPermission) {
        this.$voiceInputHolder = voiceInputHolder;
        this.$onPressStart = onPressStart;
        this.$isRecording$delegate = isRecording;
        this.$onPressEnd = onPressEnd;
        this.$permissionState = permissionState;
        this.$onVoiceInput = onVoiceInput;
        this.$requestRecordPermission = requestRecordPermission;
    }

    @Override
    public final Object invoke(s_2 pointerScope, rn.b_2 continuation) {
        co.a_2 requestRecordPermission = this.$requestRecordPermission;
        l2.a_2 voiceInputHolder = this.$voiceInputHolder;
        co.a_2 onPressStart = this.$onPressStart;
        u0_2 isRecording = this.$isRecording$delegate;
        k_2 onPressEnd = this.$onPressEnd;
        cd.a_2 permissionState = this.$permissionState;
        k_2 onVoiceInput = this.$onVoiceInput;
        Object result = t_2.g(pointerScope, new VoiceIconButtonKt$VoiceIconButton$10$1$1(voiceInputHolder, onPressStart, isRecording, onPressEnd, permissionState, onVoiceInput, requestRecordPermission, null), null, continuation, 11);
        // Under the coroutine calling convention the suspension marker must be passed back
        // unchanged so the caller resumes later. Any other result becomes q_2.a.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : q_2.a;
    }
}

package com.talvono.ai.feature.splash;

import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import br.c0_2;

import nn.q_2;

public final class NavigateToConversationAction implements co.a_2 {
    public final v_2 $owner;
    public final co.a_2 $onNavigate;

    public NavigateToConversationAction(v_2 owner, co.a_2 onNavigate) {
        this.$owner = owner;
        this.$onNavigate = onNavigate;
    }

    @Override
    public final Object invoke() {
        // The launch scope comes from the owner rather than from a caller-supplied scope. The
        // owner and the callback both go to the task.
        c0_2.p(w_2.f(this.$owner), null, null, new SplashScreenKt$SplashRoute$onNavigateToConversationLambda$1$1$1(this.$owner, this.$onNavigate, null), 3);
        return q_2.a;
    }
}

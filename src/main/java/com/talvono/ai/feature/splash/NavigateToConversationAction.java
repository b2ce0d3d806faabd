package com.talvono.ai.feature.splash;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * When invoked, starts the task from navigateWhenResumedTask in the owner's lifecycle scope and
 * returns at once. The task is tied to that scope, so Android cancels it when the owner's
 * lifecycle is destroyed and it cannot outlive the splash screen.
 */
public final class NavigateToConversationAction implements Function0<Unit> {
    public final LifecycleOwner $owner;
    public final Function0<Unit> $onNavigate;

    public NavigateToConversationAction(LifecycleOwner owner, Function0<Unit> onNavigate) {
        this.$owner = owner;
        this.$onNavigate = onNavigate;
    }

    @Override
    public final Unit invoke() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.$owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SplashRouteNavigateKt.navigateWhenResumedTask(this.$owner, this.$onNavigate));
        return Unit.INSTANCE;
    }
}

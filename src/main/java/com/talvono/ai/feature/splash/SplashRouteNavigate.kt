package com.talvono.ai.feature.splash

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

/** RESUMED になったら一度だけ onNavigate を呼ぶ。 */
internal suspend fun LifecycleOwner.navigateWhenResumed(onNavigate: () -> Unit) {
    // Waits until RESUMED, runs onNavigate once, then returns.
    lifecycle.withResumed {
        onNavigate()
    }
}

/** The task NavigateToConversationAction launches in the owner's scope. */
fun navigateWhenResumedTask(owner: LifecycleOwner, onNavigate: () -> Unit): suspend CoroutineScope.() -> Unit =
    { owner.navigateWhenResumed(onNavigate) }

package com.talvono.ai.feature.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/** RESUMED になるたびに onNavigate を呼ぶ。 */
internal suspend fun LifecycleOwner.navigateWhenResumed(onNavigate: () -> Unit) {
    // Does not return until DESTROYED, so onNavigate runs again on every resume.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        onNavigate()
    }
}

/** The task NavigateToConversationAction launches in the owner's scope. */
fun navigateWhenResumedTask(owner: LifecycleOwner, onNavigate: () -> Unit): suspend CoroutineScope.() -> Unit =
    { owner.navigateWhenResumed(onNavigate) }

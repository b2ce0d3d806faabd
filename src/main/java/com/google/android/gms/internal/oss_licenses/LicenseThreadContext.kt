/*
 * Carries a ContextLoader into coroutines. When a coroutine runs on a thread, updateThreadContext
 * installs the loader and its trace in that thread's ThreadStateStore state and returns the prior
 * loader, trace and label, which restoreThreadContext writes back afterwards. Children and merges
 * get a new element built from the same ThreadContextState and the current
 * ThreadStateStore.isEnabled().
 */
package com.google.android.gms.internal.oss_licenses

import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.CoroutineContext

internal class LicenseThreadContext(private val contextState: ThreadContextState, isThreadContextEnabled: Boolean, _static: Boolean) : CopyableThreadContextElement<SavedThreadState> {
	override fun copyForChild(): CopyableThreadContextElement<SavedThreadState> {
		return LicenseThreadContext(contextState, ThreadStateStore.isEnabled(), false)
	}

	override fun mergeForChild(overwritingElement: CoroutineContext.Element): CoroutineContext {
		overwritingElement.get(LicenseContextKey)
		return LicenseThreadContext(contextState, ThreadStateStore.isEnabled(), false)
	}

	override fun restoreThreadContext(context: CoroutineContext, oldState: SavedThreadState) {
		val threadState = ThreadStateStore.current()
		ThreadStateStore.update(threadState, oldState.trace, 3)
		threadState.loader = oldState.owner
		threadState.label = oldState.label
	}

	override fun updateThreadContext(context: CoroutineContext): SavedThreadState {
		val threadState = ThreadStateStore.current()
		val owner = threadState.loader
		val trace = threadState.trace
		val label = threadState.label
		val newLoader: ContextLoader = loader
		// Only an unset label is filled, from the thread's current trace or else the loader's;
		// restore later puts back the saved label, including null.
		if (label == null) {
			threadState.label = trace ?: newLoader.trace
		}
		threadState.loader = newLoader
		ThreadStateStore.update(threadState, newLoader.trace, 1)
		return SavedThreadState(trace, owner, label)
	}

	override val key: CoroutineContext.Key<LicenseThreadContext>
		get() = LicenseContextKey

	private val loader = ContextLoader(contextState, isThreadContextEnabled)
}

/*
 * Builds a coroutine dispatcher over a scheduled thread pool from ThreadPoolFactory. If the pool
 * factory rejects an INTERACTIVE priority, it falls back to HIGH_SPEED.
 */
package com.google.android.gms.internal.oss_licenses

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

internal object DispatcherFactory {
	@JvmStatic
	fun createDispatcher(corePoolSize: Int, threadPriority: ThreadPriority): ExecutorCoroutineDispatcher {
		try {
			val scheduledExecutorService = ThreadPoolFactory.get().newScheduledThreadPool(corePoolSize, threadPriority)
			return scheduledExecutorService.asCoroutineDispatcher()
		} catch (e: IllegalArgumentException) {
			// Only INTERACTIVE gets a retry; any other rejected priority rethrows the original
			// exception.
			if (threadPriority !== ThreadPriority.INTERACTIVE) {
				throw e
			}
			val scheduledExecutorService2 = ThreadPoolFactory.get().newScheduledThreadPool(corePoolSize, ThreadPriority.HIGH_SPEED)
			return scheduledExecutorService2.asCoroutineDispatcher()
		}
	}
}

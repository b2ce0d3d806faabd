/*
 * Holds a flags value that is always zero; first access runs ClassNameResolver on a class path.
 */
package com.google.android.gms.internal.oss_licenses

internal object TraceConstants {
	@JvmField
	val flags: Int = 0

	init {
		ClassNameResolver.resolve("com/google/apps/tiktok/tracing/TraceThreadContextElementKt")
	}
}

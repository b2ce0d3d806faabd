/*
 * Key under which LicenseThreadContext elements are stored and found in a coroutine context.
 */
package com.google.android.gms.internal.oss_licenses

import kotlin.coroutines.CoroutineContext

internal object LicenseContextKey : CoroutineContext.Key<LicenseThreadContext>

/*
 * Suspend function object that ignores its scope and asks LicenseLoader to load licenses from the
 * given LicenseSource together with the keep_third_party_licenses raw resource, returning a
 * possibly null list.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Application
import com.google.android.gms.internal.oss_licenses.LicenseSource
import com.google.android.gms.internal.oss_licenses.LicenseLoader
import com.google.android.gms.oss.licenses.R
import kotlinx.coroutines.CoroutineScope

internal class LoadLicensesFromSourceCoroutine(private val application: Application, private val licenseSource: LicenseSource) : suspend (CoroutineScope) -> ArrayList<License>? {
	override suspend fun invoke(scope: CoroutineScope): ArrayList<License>? {
		return LicenseLoader.loadFromSource(application, licenseSource, R.raw.keep_third_party_licenses)
	}
}

/*
 * Suspend function object that ignores its scope and returns LicenseLoader.loadDefault's nullable
 * list for the keep_third_party_licenses raw resource; LicenseLoadingCoroutine runs it through
 * withContext.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Application
import com.google.android.gms.internal.oss_licenses.LicenseLoader
import com.google.android.gms.oss.licenses.R
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the bundled third-party licenses from raw resources.
 */
internal class LoadDefaultLicensesCoroutine(private val application: Application) : suspend (CoroutineScope) -> ArrayList<License>? {
	override suspend fun invoke(scope: CoroutineScope): ArrayList<License>? {
		return LicenseLoader.loadDefault(application, R.raw.keep_third_party_licenses)
	}
}

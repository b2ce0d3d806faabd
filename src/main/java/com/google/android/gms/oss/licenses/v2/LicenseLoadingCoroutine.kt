/*
 * Loads the default licenses on the DispatcherProvider dispatcher and publishes the outcome to the
 * view model's mutable state as LicensesLoaded or LicenseError.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Application
import com.google.android.gms.internal.oss_licenses.DispatcherProvider
import com.google.android.gms.oss.licenses.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class LicenseLoadingCoroutine(private val owner : LicensesViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		try {
			val licenses = withContext(DispatcherProvider.get(), LoadDefaultLicensesCoroutine(owner.getApplication<Application>()))
			LicensesViewModel.getMutableState(owner).value = LicensesLoaded(licenses!!)
		} catch (e: IOException) {
			// An IOException without a message falls back to the no_licenses_available string; a
			// null list makes !! throw, which this catch does not handle.
			val errorMessage = e.message ?: owner.getApplication<Application>().getString(R.string.no_licenses_available)
			LicensesViewModel.getMutableState(owner).value = LicenseError(errorMessage)
		}
	}
}

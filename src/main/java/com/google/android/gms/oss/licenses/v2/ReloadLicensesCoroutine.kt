/*
 * Suspend function object that ignores its scope and reruns the view model's loadLicenses.
 */
package com.google.android.gms.oss.licenses.v2

import kotlinx.coroutines.CoroutineScope

internal class ReloadLicensesCoroutine(private val viewModel: LicensesViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.loadLicenses()
	}
}

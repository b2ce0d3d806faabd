/*
 * Composable body for the license list screen, rendering LicenseScreen with remembered back and
 * key-toggle callbacks.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LicenseScreenContent(
	private val owner: LicensesViewModel,
	private val title: String,
	private val activity: Activity,
	private val isFullScreen: Boolean,
	private val expandedKeys: SnapshotStateList<LicenseKey>
) : Function3<LicenseListKey, Composer, Int, Unit> {
	override operator fun invoke(it: LicenseListKey, composer: Composer, changed: Int) {
		// With changed=16 the masked value equals 16, so the first argument is false; any other
		// pattern in bits 0x11 passes true.
		if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
			// The back action is remembered per activity instance.
			val activityChanged = composer.changedInstance(activity)
			var onBackClick = composer.rememberedValue()
			if (activityChanged || onBackClick === Composer.Empty) {
				onBackClick = ActivityBackAction(activity)
				composer.updateRememberedValue(onBackClick)
			}
			// Built only while its slot is empty, so it keeps the first expandedKeys it captured,
			// unlike the back action, which is rebuilt per activity.
			var onToggleKeys = composer.rememberedValue()
			if (onToggleKeys === Composer.Empty) {
				onToggleKeys = ExpandKeysCallback(expandedKeys)
				composer.updateRememberedValue(onToggleKeys)
			}
			@Suppress("UNCHECKED_CAST")
			LicenseScreen(
				owner,
				title,
				onBackClick as () -> Unit,
				onToggleKeys as (Int) -> Unit,
				isFullScreen,
				composer,
				3072,
				0
			)
		} else {
			composer.skipToGroupEnd()
		}
	}
}

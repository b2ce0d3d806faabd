/*
 * Composable body for one license key, showing LicenseDetailScreen for the key's index with a
 * remembered toggle callback, or skipping when inputs are unchanged.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LicenseItemContent(
	private val owner: LicensesViewModel,
	private val expandedKeys: SnapshotStateList<LicenseKey>
) : Function3<LicenseKey, Composer, Int, Unit> {
	override operator fun invoke(
		licenseKey: LicenseKey,
		composer: Composer,
		n: Int
	) {
		var changed = n
		// With bits 6 unset, adds 4 if licenseKey changed and 2 if not; e.g. n=0 and a changed key
		// gives 4, and 4 and 0x13 is 0, not 18, so the body runs.
		if ((changed and 6) == 0) {
			changed = changed or (if (composer.changed(licenseKey)) 4 else 2)
		}
		if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
			val index = licenseKey.index()
			var onBackClick = composer.rememberedValue()
			if (onBackClick === Composer.Empty) {
				val toggle: () -> Unit = { LicenseListUtils.toggleKeys(expandedKeys) }
				composer.updateRememberedValue(toggle)
				onBackClick = toggle
			}
			@Suppress("UNCHECKED_CAST")
			LicenseDetailScreen(index, owner, onBackClick as () -> Unit, composer, 384, 0)
		} else {
			composer.skipToGroupEnd()
		}
	}
}

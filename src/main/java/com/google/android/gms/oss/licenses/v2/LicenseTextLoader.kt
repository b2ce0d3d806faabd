package com.google.android.gms.oss.licenses.v2

import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.oss_licenses.LicenseSource

// A suspend fun used by a LaunchedEffect in LicenseDetailScreen to load a
// license's text asynchronously.
internal suspend fun LicenseTextLoader(
    license: LicenseSource?,
    viewModel: LicensesViewModel,
    textState: MutableState<String?>
) {
  // A null license leaves textState unchanged, so it stays null.
  if (license != null) {
    // If the effect is cancelled before this returns, the text is not written.
    textState.value = viewModel.loadLicense(license)
  }
}

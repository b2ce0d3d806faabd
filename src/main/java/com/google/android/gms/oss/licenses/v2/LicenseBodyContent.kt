/*
 * Renders the body under the license list screen's top bar: a no-licenses message, a loading
 * spinner, an error message, or the license list. The hasLicenses flag is checked first and wins
 * over whatever the observed state holds. Only when it is true is the current LicenseState read
 * and matched to one branch.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.android.gms.oss.licenses.R
import androidx.compose.ui.res.stringResource

/** Composable that represents the body content of the license screen. */
@Composable
fun LicenseBodyContent(
    hasLicenses: Boolean, // Whether there are any licenses to be shown.
    onLicenseClick: (LicenseKey) -> Unit, // The event when a license entry is clicked.
    licenseState: State<LicenseState>,
    innerPadding: PaddingValues,
) {
  Box(modifier = Modifier.padding(innerPadding).fillMaxSize(), contentAlignment = Alignment.TopStart) {
    if (!hasLicenses) {
      Text(
          text = stringResource(R.string.no_licenses_available),
          modifier = Modifier.align(Alignment.Center))
    } else {
      // Reading value during composition makes this body recompose whenever the view model
      // publishes a new state.
      when (val state = licenseState.value) {
        is LicenseState.LoadingState ->
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        is LicenseState.LicenseError ->
            Text(
                text = state.message,
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.error)
        is LicenseState.LicensesLoaded -> {
          // Only the loaded state is handed on, so the list can read its licenses without checking
          // the state again.
          LicenseListContent(state, onLicenseClick)
        }
      }
    }
  }
}

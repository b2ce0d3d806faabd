package com.google.android.gms.oss.licenses.v2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

/** Displays the list of available open source licenses. */
@Composable
fun LicenseScreen(viewModel: LicensesViewModel,
    title: String, // The title for the screen.
    onNavigationIconClick: () -> Unit, // The event when the back button of the top bar is clicked.
    onLicenseClick:
        (LicenseKey) -> Unit, // The event when the license entry with the specified license
    // key is clicked.
    hasLicenses: Boolean // Whether there are any licenses to be shown.
) {
  // Kept as State, not unwrapped with by, so the value is read inside LicenseBodyContent and state
  // changes recompose there, not here.
  val licenseState = viewModel.state.collectAsState()

  Scaffold(
      topBar = { LicenseScreenTitle(title, onNavigationIconClick) },
      content = { innerPadding ->
          LicenseBodyContent(hasLicenses, onLicenseClick, licenseState, innerPadding)
      },
  )
}

/*
 * Shows one license's full text, picked by its position in the view model's loaded list. The
 * screen looks up the entry and starts an effect that fetches its text asynchronously into local
 * state. LicenseDetailContent only reads that state and the list state, and shows a spinner, an
 * error, or scrollable text.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.oss_licenses.LicenseSource
import com.google.android.gms.oss.licenses.R

/** Displays the license details for a given index. */
@Composable
fun LicenseDetailScreen(
    index: Int, // The license index to be displayed.
    viewModel: LicensesViewModel,
    onNavigationIconClick: () -> Unit // The event when the back button of the top bar is clicked.
) {
  // Collecting the flow makes the lookup below run again once the list finishes loading.
  val licenseState by viewModel.state.collectAsState()
  val textState = remember { mutableStateOf<String?>(null) }

  // This is null both while the list is not loaded and when the index is out of range, for example
  // index 5 in a three-entry list.
  val license = (licenseState as? LicenseState.LicensesLoaded)?.licenses?.getOrNull(index)
  // The effect restarts whenever license changes, such as from null to the loaded entry. textState
  // is not cleared, so earlier text stays until the new load finishes.
  LaunchedEffect(license) { LicenseTextLoader(license, viewModel, textState) }

  Scaffold(
      topBar = { LicenseTitleContent(license, onNavigationIconClick) },
      content = { innerPadding ->
        LicenseDetailContent(license, licenseState, textState, innerPadding)
      },
  )
}

@Composable
fun LicenseDetailContent(
    license: LicenseSource?,
    licenseState: LicenseState,
    textState: MutableState<String?>,
    innerPadding: PaddingValues
) {
  Box(
      modifier = Modifier.padding(innerPadding).fillMaxSize(),
      contentAlignment = Alignment.TopStart,
  ) {
    if (license == null) {
      // A missing entry shows a spinner only while loading; afterwards, such as with a bad index,
      // it shows the error text.
      if (licenseState is LicenseState.LoadingState) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
      } else {
        Text(
            text = stringResource(R.string.license_content_error),
            modifier = Modifier.align(Alignment.Center))
      }
    } else {
      val text = textState.value
      // Null means no text load has finished yet, so a spinner is shown instead.
      if (text == null) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
      } else {
        Text(
            text = text,
            modifier =
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp))
      }
    }
  }
}

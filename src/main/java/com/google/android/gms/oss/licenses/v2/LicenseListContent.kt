package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Composable that represents the main list of licenses. */
@Composable
fun LicenseListContent(
    state: LicenseState.LicensesLoaded,
    onLicenseClick: (LicenseKey) -> Unit, // The event when a license entry is clicked.
) {
  LazyColumn(modifier = Modifier.fillMaxSize()) {
    // The item value is unused. Each row gets the whole list and its index so it can decide on its
    // divider.
    itemsIndexed(items = state.licenses) { index, _ ->
      LicenseListItem(licenses = state.licenses, onLicenseClick, state, index)
    }
  }
}

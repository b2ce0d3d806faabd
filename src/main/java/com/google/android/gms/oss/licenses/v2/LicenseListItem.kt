package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.oss_licenses.LicenseSource

/** Displays an individual license entry in the list. */
@Composable
fun LazyItemScope.LicenseListItem(
    licenses: List<LicenseSource>,
    onLicenseClick: (LicenseKey) -> Unit, // The event when a license entry is clicked.
    state: LicenseState,
    index: Int
) {
  Column {
    // Indexes directly, so the index must be within licenses or this throws.
    val license = licenses[index]
    Text(
        text = license.toString(),
        modifier =
            Modifier.fillMaxWidth()
                .clickable { LicenseClickHandler(onLicenseClick, index) }
                .padding(16.dp),
        style = MaterialTheme.typography.bodyLarge)
    // The cast assumes state is LicensesLoaded and throws for any other state. Dividers go only
    // between rows. For example, with 3 licenses, rows 0 and 1 get one and row 2 does not.
    if (index < (state as LicenseState.LicensesLoaded).licenses.lastIndex) {
      HorizontalDivider()
    }
  }
}

// An ordinary fun used in the LicenseListItem to handle the license click
// event.
private fun LicenseClickHandler(
    onLicenseClick: (LicenseKey) -> Unit,
    index: Int
) {
  // The key is built from the list position alone, not from the license itself.
  val currentKey = generateLicenseKey(index)

  onLicenseClick(currentKey)
}

/*
 * Compose UI for library entries: a tappable row showing an item's name, and an alert dialog with
 * its name, subtitle and a single OK button. Neither holds state of its own. The caller decides
 * which item is selected and whether the dialog is shown.
 */
package app.ui.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object LibraryScreens {
    const val defaultElevation = 0
    const val defaultTonalElevation = 0

    @Composable
    fun LibraryItemRow(
        library: LibraryItem,
        onClick: () -> Unit,
    ) {
            // The whole padded row handles the click, so the tap area is larger than the text. The
            // subtitle is not shown here.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = library.name,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
    }

    @Composable
    fun LibraryDialog(
        library: LibraryItem?,
        onDismissRequest: () -> Unit,
        onConfirm: (() -> Unit)?
    ) {
        // A null library leaves the title empty and a null subtitle leaves the body empty. OK only
        // calls onConfirm, if given, and closing the dialog is left to the caller.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = { onConfirm?.invoke() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = null,
            title = { library?.let { Text(it.name) } },
            text = { library?.subtitle?.let { Text(it) } },
        )
    }
}

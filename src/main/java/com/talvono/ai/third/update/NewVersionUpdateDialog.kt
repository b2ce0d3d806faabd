package com.talvono.ai.third.update

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.settingsui.SettingsDialogButton
import com.talvono.ai.R

/**
 * The market has a newer version: update (emphasized) or not now. Dismissing outside the buttons
 * counts as not now.
 */
@Composable
fun NewVersionUpdateDialog(onDismiss: () -> Unit, onUpdate: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { SettingsDialogButton(R.string.third_update_new_version_update_dialog_positive, true, onUpdate) },
        dismissButton = { SettingsDialogButton(R.string.third_update_new_version_update_dialog_negative, false, onDismiss) },
        title = {
            Text(stringResource(R.string.third_update_new_version_update_dialog_title), style = MaterialTheme.typography.titleLarge)
        },
        text = {
            Text(stringResource(R.string.third_update_new_version_update_dialog_content), style = MaterialTheme.typography.bodyMedium)
        },
    )
}

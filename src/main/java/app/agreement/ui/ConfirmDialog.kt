/*
 * Shows a Material 3 alert with Confirm and Cancel buttons, whose texts come from string
 * resources. The caller decides what each choice does by passing two callbacks.
 */
package app.agreement.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.AlertDialog
import com.talvono.ai.R

@Composable
fun ConfirmDialog(
    negativeClickBlock: () -> Unit,
    positiveClickBlock: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { negativeClickBlock() },
        confirmButton = {
            TextButton(onClick = positiveClickBlock) {
                Text(text = stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = negativeClickBlock) {
                Text(text = stringResource(R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(R.string.confirm_dialog_title))
        },
        text = {
            Text(text = stringResource(R.string.confirm_dialog_message))
        },
    )
}

package chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A confirm/cancel dialog with the given title and message resources. Dismissing it runs
 * [negativeClickBlock], as Cancel does.
 */
@Composable
fun ConfirmDialog(
    title: Int,
    content: Int,
    negativeClickBlock: () -> Unit,
    positiveClickBlock: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = negativeClickBlock,
        confirmButton = {
            TextButton(onClick = positiveClickBlock) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = negativeClickBlock) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = { Text(text = stringResource(title)) },
        text = { Text(text = stringResource(content)) },
    )
}

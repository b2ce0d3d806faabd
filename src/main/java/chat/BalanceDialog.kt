package chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvono.ai.R

/** The points granted since the last look; confirming asks for more (a rewarded ad). */
@Composable
fun BalanceDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, balance: Int) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.feature_conversation_balance_more)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        title = { Text(stringResource(R.string.feature_conversation_balance_title)) },
        text = { Text(stringResource(R.string.feature_conversation_balance_content, balance)) },
    )
}

package widget

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvono.ai.R

/** Offers points for watching a rewarded ad: confirming starts the recharge. */
@Composable
fun RechargeDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.feature_conversation_recharge_watch)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.feature_conversation_recharge_title)) },
        text = { Text(stringResource(R.string.feature_conversation_recharge_content)) },
    )
}

package widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settingsui.GetMoreEntry
import com.talvono.ai.R

/**
 * Offers points for watching a rewarded ad: confirming starts the recharge; its "get more" entry
 * ([onGetMore], when given) explains how to get more points.
 */
@Composable
fun RechargeDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, onGetMore: Function0<*>? = null) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.feature_conversation_recharge_watch)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.feature_conversation_recharge_title)) },
        text = {
            Column {
                Text(stringResource(R.string.feature_conversation_recharge_content))
                onGetMore?.let { GetMoreEntry(it, Modifier.padding(top = 8.dp)) }
            }
        },
    )
}

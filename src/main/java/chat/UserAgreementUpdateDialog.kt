package chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.talvono.ai.R

/** A newer user agreement (changed on [date]): read it, or agree to it, which closes the dialog. */
@Composable
fun UserAgreementUpdateDialog(date: String, onOpen: () -> Unit, onAccept: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onAccept) { Text(stringResource(R.string.feature_conversation_user_agreement_update_dialog_agree)) }
        },
        dismissButton = {
            TextButton(onClick = onOpen) { Text(stringResource(R.string.feature_conversation_user_agreement_update_dialog_open)) }
        },
        title = { Text(stringResource(R.string.feature_conversation_user_agreement_update_dialog_title)) },
        text = { Text(stringResource(R.string.feature_conversation_user_agreement_update_dialog_content, date)) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

package app.feedback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.settingsui.SettingsDialog
import com.talvono.ai.R

/** The settings feedback dialog: it tells where to send feedback; confirm reports that it was read. */
@Composable
fun FeedbackDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    SettingsDialog(
        titleRes = R.string.feature_settings_feedback_title,
        content = { Text(stringResource(R.string.feature_settings_feedback_content)) },
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    )
}

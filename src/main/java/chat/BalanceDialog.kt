package chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.region.RegionUtils
import app.settingsui.hasCustomColor
import com.talvono.ai.R

/**
 * The points-reward dialog (the content of app.conversation.ui.GetPointsDialogLambda): the
 * background picture, "Congratulations", the points received as "+N", outside China a button that
 * gets more points with its note, and the close icon below, which dismisses it.
 */
@Composable
fun BalanceDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, balance: Int) {
    Dialog(onDismissRequest = onDismiss) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(contentAlignment = Alignment.TopCenter) {
                Image(
                    painterResource(
                        if (hasCustomColor()) R.mipmap.feature_conversation_get_points_dialog_bg_dark
                        else R.mipmap.feature_conversation_get_points_dialog_bg
                    ),
                    "Get Points Dialog Background",
                )
                Column(
                    Modifier.fillMaxWidth().padding(top = 80.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        stringResource(R.string.feature_conversation_congratulations),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Row(Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.feature_conversation_get_points_reward),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Text(
                            "+$balance",
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                    if (!RegionUtils.isChina()) {
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier.padding(top = 16.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                            contentPadding = PaddingValues(horizontal = 70.dp),
                        ) {
                            Text(stringResource(R.string.feature_conversation_get_more, 100))
                        }
                        Text(
                            stringResource(R.string.feature_conversation_get_more_desc, 100),
                            Modifier.padding(top = 8.dp, bottom = 16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    } else {
                        Spacer(Modifier.height(90.dp))
                    }
                }
            }
            Icon(
                painterResource(R.drawable.core_ui_close),
                "Close",
                Modifier.padding(top = 12.dp).size(32.dp).clickable(onClick = onDismiss),
                tint = Color.White,
            )
        }
    }
}

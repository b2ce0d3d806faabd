package app.settingsui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ads3.AdManager
import app.theme.ThemeColors
import com.talvono.ai.R

/** What the settings screen shows: Loading until the stored settings arrive, then Success. */
sealed interface SettingsUiState

data object Loading : SettingsUiState

/** The settings screen's Scaffold content. */
fun interface SuspendRequestBlock {
    @Composable
    fun invoke(paddingValues: PaddingValues)
}

/** True when the current colour scheme is the dark one: rows then take the _dark icons. */
@Composable
fun hasCustomColor(): Boolean = ThemeColors.hasCustomColor(currentComposer)

/** A settings dialog: a title, the given content, and confirm and cancel text buttons. */
@Composable
fun SettingsDialog(
    titleRes: Int,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { SettingsDialogButton(R.string.feature_settings_confirm, true, onConfirm) },
        dismissButton = { SettingsDialogButton(R.string.feature_settings_cancel, false, onDismiss) },
        title = { Text(text = stringResource(titleRes), style = MaterialTheme.typography.titleLarge) },
        text = content,
    )
}

/** A dialog button drawn as text: the confirm one bold in the primary colour. */
@Composable
fun SettingsDialogButton(textRes: Int, emphasized: Boolean, onClick: () -> Unit) {
    val style = MaterialTheme.typography.bodyMedium
    Text(
        text = stringResource(textRes),
        modifier = Modifier.padding(horizontal = 8.dp).clickable(onClick = onClick),
        color = if (emphasized) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        style = if (emphasized) style.copy(fontWeight = FontWeight.Bold) else style,
    )
}

/** The settings top bar's title. */
val settingsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.feature_settings_title),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
    )
}

/** The top bar's back button. */
fun settingsBackButton(onBackClick: () -> Unit): @Composable () -> Unit = {
    IconButton(onClick = onBackClick) { cachedLambdaThree() }
}

/** One settings row: icon, title, a value filling the rest of the width, and an optional arrow. */
@Composable
fun SettingsItemRow(icon: Painter, title: AnnotatedString?, value: String?, trailing: Boolean) {
    Row(
        modifier = Modifier.height(60.dp).fillMaxWidth().padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(icon, "Settings Item Icon", Modifier.size(28.dp))
        Text(
            text = title ?: AnnotatedString(""),
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = if (value.isNullOrBlank()) "" else value,
            modifier = Modifier.padding(end = 8.dp).weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
        if (trailing) {
            Icon(painterResource(R.drawable.feature_settings_right), "Right Arrow", tint = MaterialTheme.colorScheme.onSurface)
        }
    }
}

/** The language dialog's body: the language the app is shown in. */
@Composable
fun LanguageOptions() {
    val locale = LocalConfiguration.current.locales[0]
    Column(Modifier.selectableGroup()) {
        SwitchSettingItem(text = locale.getDisplayLanguage(locale), selected = true, onClick = {})
    }
}

/** The feedback row shown outside Google builds; the ad manager is kept for the ad it leads to. */
@Composable
fun SettingsAdItem(adManager: AdManager, onClick: () -> Unit) {
    SettingsItemCard(
        painter = painterResource(if (hasCustomColor()) R.drawable.feature_settings_rate_us_dark else R.drawable.feature_settings_rate_us),
        title = AnnotatedString(stringResource(R.string.feature_settings_feedback_title)),
        onClick = onClick,
    )
}

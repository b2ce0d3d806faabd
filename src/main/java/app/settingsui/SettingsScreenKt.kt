/*
 * Compose building blocks for a settings screen: a points card, a confirm dialog, radio-style dark
 * theme options, item cards, a top bar and an app info header. The points card appears only for an
 * AdState with non-negative points, and on a custom ROM it is disabled. The dark theme options
 * show a pending temporary choice when there is one and otherwise the stored config. Each option
 * reports clicks through the same update callback. The header remembers a tap count and a last tap
 * time across recompositions and hands both to SwitchAction together with the launcher icon's
 * about callback.
 */
package app.settingsui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ads3.BalanceUiState
import app.ads3.AdState
import app.actions.SwitchAction
import app.platform.PlatformInfo
import app.theme.DarkThemeClickLambda
import app.theme.isDarkTheme
import com.talvono.ai.R
import com.talvono.ai.core.model.data.DarkThemeConfig

val cachedLambdaOne: @Composable () -> Unit = { Text("Language") }

/**
 * Top-level composable lambdas are created once, so every use of them passes the same instance;
 * this one is the top bar's title slot and delegates to settingsTitle.
 */
val cachedLambdaTwo: @Composable () -> Unit = settingsTitle

/**
 * Back arrow drawn at 28dp and tinted onSurface, with a null content description.
 */
val cachedLambdaThree: @Composable () -> Unit = { androidx.compose.material3.Icon(painterResource(R.drawable.core_ui_back), null, Modifier.size(28.dp), MaterialTheme.colorScheme.onSurface) }

@Composable
fun BalancePoints(balanceUiState: BalanceUiState, onClick: () -> Unit) {
    // Only an AdState carries points; any other balance state renders nothing here.
    if (balanceUiState is AdState) {
        // A null or negative value hides the whole card, so points = -1 shows nothing while 0
        // shows a card reading zero.
        balanceUiState.points?.takeIf { it >= 0 }?.let { points ->
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh, RectangleShape)
                    .padding(vertical = 8.dp),
            ) {
                // The icon swaps to a dark drawable when the dark theme is active.
                SettingsItemCard(
                    painter = painterResource(
                        if (isDarkTheme()) R.drawable.core_ui_available_points_dark
                        else R.drawable.core_ui_available_points
                    ),
                    title = buildAnnotatedString {
                        append(stringResource(R.string.feature_settings_available_points))
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append(points.toString())
                        }
                    },
                    enabled = !PlatformInfo.isCustomRom(),
                    onClick = onClick,
                )
            }
        }
    }
}

@Composable
fun ConfirmDialog(
    title: Int,
    content: (@Composable () -> Unit)?,
    negativeClickBlock: () -> Unit,
    positiveClickBlock: () -> Unit,
) {
    // Dismissing outside the buttons runs the same block as Cancel, so both exits behave
    // identically.
    AlertDialog(
        onDismissRequest = negativeClickBlock,
        confirmButton = { SettingsDialogButton(R.string.feature_settings_confirm, true, positiveClickBlock) },
        dismissButton = { SettingsDialogButton(R.string.feature_settings_cancel, false, negativeClickBlock) },
        title = { Text(stringResource(title), style = MaterialTheme.typography.titleLarge) },
        text = content,
    )
}

@Composable
fun SwitchSettingItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row is the selectable target with a radio role, so tapping the text selects the
    // option too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = null
        )
        Spacer(Modifier.width(8.dp))
        Text(text = text)
    }
}

/**
 * Wraps SettingsItemRow in a rounded surface; the click lambda may be null.
 */
@Composable
fun SettingsItemCard(
    painter: Painter,
    title: AnnotatedString?,
    subtitle: String? = null,
    trailing: Boolean = true,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
) {
    Surface(
        onClick = { onClick?.invoke() },
        modifier = Modifier
            .padding(horizontal = 8.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        content = { SettingsItemRow(painter, title, subtitle, trailing) },
    )
}

@Composable
fun SettingsTitledItem(
    painter: Painter,
    title: String,
    subtitle: String? = null,
    trailing: Boolean = true,
    onClick: (() -> Unit)?,
) {
    // This variant is always enabled and wraps the title as a plain AnnotatedString with no styled
    // spans.
    SettingsItemCard(
        painter = painter,
        title = AnnotatedString(title),
        subtitle = subtitle,
        trailing = trailing,
        enabled = true,
        onClick = onClick,
    )
}

@Composable
fun DarkThemeOptions(
    darkThemeConfigTemp: DarkThemeConfig?,
    darkThemeConfig: DarkThemeConfig,
    updateTempDarkThemeConfig: (DarkThemeConfig) -> Unit,
) {
    Column(
        modifier = Modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A pending temporary choice takes precedence over the stored config; when it is null, the
        // stored config is shown as selected.
        val selected = darkThemeConfigTemp ?: darkThemeConfig
        SwitchSettingItem(
            text = stringResource(R.string.feature_settings_dark_mode_config_light),
            selected = selected == DarkThemeConfig.LIGHT,
            onClick = DarkThemeClickLambda(updateTempDarkThemeConfig, 13),
        )
        SwitchSettingItem(
            text = stringResource(R.string.feature_settings_dark_mode_config_dark),
            selected = selected == DarkThemeConfig.DARK,
            onClick = DarkThemeClickLambda(updateTempDarkThemeConfig, 14),
        )
        SwitchSettingItem(
            text = stringResource(R.string.feature_settings_dark_mode_config_follow_system),
            selected = selected == DarkThemeConfig.FOLLOW_SYSTEM,
            onClick = DarkThemeClickLambda(updateTempDarkThemeConfig, 15),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopBar(onBackClick: () -> Unit) {
    // The title slot reuses the cached title lambda, and the navigation icon comes from
    // settingsBackButton wired to onBackClick.
    TopAppBar(
        title = cachedLambdaTwo,
        navigationIcon = settingsBackButton(onBackClick),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
    )
}

@Composable
fun AppInfoHeader(onAboutClick: (() -> Unit)?) {
    // Both counters are remembered so that they keep their values across recompositions of the
    // header.
    val tapCount = remember { mutableIntStateOf(0) }
    val lastTapTime = remember { mutableLongStateOf(0L) }
    Column(
        modifier = Modifier
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_launcher),
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable(
                        onClick = SwitchAction(onAboutClick, lastTapTime, tapCount, 7)
                    ),
                contentDescription = null,
            )
        }
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium.copy(textAlign = TextAlign.Center),
        )
        // On a custom ROM the description line is omitted. The points card follows the same rule
        // and is disabled there.
        if (!PlatformInfo.isCustomRom()) {
            Text(
                text = stringResource(R.string.feature_settings_top_des),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall.copy(textAlign = TextAlign.Center),
            )
        }
    }
}

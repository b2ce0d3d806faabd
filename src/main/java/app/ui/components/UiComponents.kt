/*
 * Shared Compose building blocks: a full-size themed surface, a surface-based button, text pinned
 * to a fixed font scale, and a full-screen dialog the user cannot dismiss. The four functions do
 * not call one another. ContentSurface reads its background settings from the theme defaults
 * composition local, so it takes whatever the nearest provider supplies. ClickableButton picks its
 * colors from the enabled flag. StyledText overrides density only for its own Text.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ThemeDefaults

@Composable
fun ContentSurface(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The stored color and elevation are compared with their Unspecified markers; a match falls
    // back to a transparent color or zero elevation.
    val backgroundTheme = ThemeDefaults.defaultValues.current
    Surface(
        modifier = modifier.fillMaxSize(),
        color = if (Color(backgroundTheme.color.toULong()) == Color.Unspecified) Color.Transparent else Color(backgroundTheme.color.toULong()),
        tonalElevation = if (Dp(backgroundTheme.tonalElevation) == Dp.Unspecified) 0.dp else Dp(backgroundTheme.tonalElevation),
        content = content
    )
}

@Composable
fun ClickableButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape = ButtonDefaults.shape,
    colors: AppButtonColors = AppButtonColors(
        MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.onPrimary,
        Color(0xFF80BAFE),
        MaterialTheme.colorScheme.onPrimary,
    ),
    content: @Composable () -> Unit
) {
    // The button role is added to semantics so accessibility services announce it as a button.
    // Elevation and border are zeroed, so only the chosen colors set its look.
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        enabled = enabled,
        shape = shape,
        color = if (enabled) colors.containerColor else colors.disabledContainerColor,
        contentColor = if (enabled) colors.contentColor else colors.disabledContentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = null,
        content = content
    )
}

@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle,
) {
    // Keeps the text size independent of the system font scale.
    val density = LocalDensity.current.density
    // Pixel density is kept and fontScale is forced to 1, so sp sizes behave like dp. For example,
    // at density 2.75 and a system font scale of 1.3, 16.sp renders as 44px instead of 57.2px.
    CompositionLocalProvider(LocalDensity provides Density(density, 1f)) {
        Text(
            modifier = modifier,
            text = text,
            color = color,
            fontSize = fontSize,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            style = style,
        )
    }
}

@Composable
fun FullScreenDialog(
    content: @Composable () -> Unit,
) {
    // The dismiss callback is empty and back and outside taps are disabled, so the dialog stays on
    // screen until the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false, // 禁用返回键关闭
            dismissOnClickOutside = false, // 禁用点击外部区域关闭
            usePlatformDefaultWidth = false, // 允许全屏
            decorFitsSystemWindows = false // 适配全面屏
        )
    ) {
        content()
    }
}

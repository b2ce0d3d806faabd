package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.talvono.ai.core.model.data.DarkThemeConfig

/**
 * The click of one dark-mode option row: id 13 picks LIGHT, 14 DARK and any other id (15)
 * FOLLOW_SYSTEM, each passed to onSelect.
 */
class DarkThemeClickLambda(
    private val onSelect: (DarkThemeConfig) -> Unit,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        onSelect(
            when (id) {
                13 -> DarkThemeConfig.LIGHT
                14 -> DarkThemeConfig.DARK
                else -> DarkThemeConfig.FOLLOW_SYSTEM
            }
        )
    }
}

/** True while the dark colour scheme is in use. */
@Composable
fun isDarkTheme(): Boolean = ThemeColors.hasCustomColor(currentComposer)

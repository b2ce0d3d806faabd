package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvono.ai.feature.settings.debugInfo.DebugInfoRoute
import com.talvono.ai.feature.settings.library.LicensesRoute

/**
 * Both destinations share one navigator callback, and each screen always receives null for its
 * last two arguments.
 */
fun NavGraphBuilder.settingsRoute(
    navigator: () -> Unit
) {
    composable(route = SettingsDestination.DEBUG_INFO_ROUTE) {
        DebugInfoRoute(navigator, null, null)
    }
    composable(route = SettingsDestination.LICENSES_ROUTE) {
        LicensesRoute(navigator, null, null)
    }
}

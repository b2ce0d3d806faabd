package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvono.ai.feature.settings.debugInfo.DebugInfoRoute
import com.talvono.ai.feature.settings.library.LicensesRoute

/**
 * Both destinations share one navigator callback; each screen takes its default modifier and view
 * model.
 */
fun NavGraphBuilder.settingsRoute(
    navigator: () -> Unit
) {
    composable(route = SettingsDestination.DEBUG_INFO_ROUTE) {
        DebugInfoRoute(navigator)
    }
    composable(route = SettingsDestination.LICENSES_ROUTE) {
        LicensesRoute(navigator)
    }
}

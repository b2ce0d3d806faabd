package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation2.NavigationNetworkWatcher
import com.talvono.ai.navigation.AiNavGraph

/**
 * The app's body: a scaffold with the snackbar host around the navigation graph, which starts at
 * the splash route.
 */
@Composable
fun UiComponents(
    appState: NavigationNetworkWatcher,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    snackbarHostState: SnackbarHostState?,
    modifier: Modifier?,
    onCloseSplashScreen: () -> Unit,
) {
    val hostState = snackbarHostState ?: remember { SnackbarHostState() }
    val navController = appState.navController as NavHostController
    Scaffold(modifier ?: Modifier, snackbarHost = { SnackbarHost(hostState) }) { padding ->
        NavHost(
            navController = navController,
            startDestination = "splash_route",
            modifier = Modifier.padding(padding),
            builder = AiNavGraph(navController, onCloseSplashScreen),
        )
    }
}

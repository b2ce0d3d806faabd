/*
 * Hosts the app's UI inside a content surface and lets UiComponents show snackbars. AiAppContainer
 * creates one remembered SnackbarHostState and hands it to AiApp, which passes both the state and
 * a suspending show-and-report callback on to UiComponents.
 */
package com.talvono.ai.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.navigation2.NavigationNetworkWatcher as AiAppState
import app.ui.components.UiComponents
import androidx.navigation.NavHostController
import app.ui.components.ContentSurface
import androidx.navigation.compose.rememberNavController

@Composable
fun AiApp(
    appState: AiAppState,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    navController: NavHostController,
    onCloseSplashScreen: () -> Unit
) {
    // The callback shows a short snackbar and returns true only if the user pressed its action; a
    // dismissal or timeout gives false.
    UiComponents(
        appState,
        { message, action ->
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = action,
                duration = SnackbarDuration.Short,
            ) == SnackbarResult.ActionPerformed
        },
        snackbarHostState,
        null,
        onCloseSplashScreen
    )
}

@Composable
fun AiAppContainer(
    appState: AiAppState,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    onCloseSplashScreen: () -> Unit
) {
    ContentSurface(modifier) {
        // remember keeps one host state across recompositions, so queued snackbars survive them.
        val snackbarHostState = remember { SnackbarHostState() }
        AiApp(
            appState = appState,
            snackbarHostState = snackbarHostState,
            navController = navController,
            onCloseSplashScreen = onCloseSplashScreen
        )
    }
}

package app.ads

import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.rememberNavController
import app.navigation2.NavigationNetworkWatcher
import app.theme.ThemeColors
import com.talvono.ai.MainActivity
import com.talvono.ai.core.model.data.DarkThemeConfig
import com.talvono.ai.ui.AiAppContainer

/**
 * MainActivity's root composition: the dark theme from the stored setting (the system's until the
 * data is read), the system bars styled to match, the navigation controller and the app state,
 * then the app in the themed surface. ContentLambda's cases 1 and 0 hold these steps in decompiled
 * form; that R8-merged class stays out of the build.
 */
@Composable
fun RootContent(uiState: State<UserDataState>, activity: MainActivity) {
    val darkTheme = when (val value = uiState.value) {
        is UserDataSuccess -> when (value.userData.darkThemeConfig) {
            DarkThemeConfig.FOLLOW_SYSTEM -> isSystemInDarkTheme()
            DarkThemeConfig.LIGHT -> false
            DarkThemeConfig.DARK -> true
        }
        else -> isSystemInDarkTheme()
    }
    DisposableEffect(activity, darkTheme) {
        activity.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { darkTheme },
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { darkTheme },
        )
        onDispose {}
    }
    val navController = rememberNavController()
    val coroutineScope = rememberCoroutineScope()
    val appState = remember(navController, coroutineScope, activity.dataUtil) {
        NavigationNetworkWatcher(navController, coroutineScope, activity.dataUtil)
    }
    val app: @Composable () -> Unit = {
        AiAppContainer(appState, navController = navController, onCloseSplashScreen = activity::reportFullyDrawn)
    }
    val content = rememberComposableLambda(-658968, true, app)
    ThemeColors.ThemedSurface(darkTheme, content, currentComposer, 0)
}

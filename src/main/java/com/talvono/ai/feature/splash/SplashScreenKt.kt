package com.talvono.ai.feature.splash

import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.splash.agreement.SplashState
import app.splash.agreement.userAgreementView

@Composable
fun SplashRoute(
    onNavigateToConversation: () -> Unit,
    onCloseSplashScreen: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SplashViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val settingsUiState by viewModel.splashUiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Ad callbacks can fire after the app has gone to the background: navigation waits until
    // the screen is resumed.
    val navigateToConversation: () -> Unit = remember {
        NavigateToConversationAction(lifecycleOwner, onNavigateToConversation)
    }
    // Keyless remember keeps the first context and view model for the whole life of this route.
    val showAppOpen: () -> Unit = remember {
        ShowAppOpenAction(viewModel, context, navigateToConversation)
    }
    val showAdIfAvailable: () -> Unit = remember {
        { viewModel.showAdIfAvailable(context, navigateToConversation) }
    }

    SplashScreen(
        onCloseSplashScreen = onCloseSplashScreen,
        modifier = modifier,
        setAgree = SplashRouteAgreeReference(viewModel),
        settingsUiState = settingsUiState,
        showAppOpen = showAppOpen,
        showAdIfAvailable = showAdIfAvailable,
        onNavigateToConversation = navigateToConversation
    )
}

/**
 * Splash screen composable.
 *
 * Once the user has agreed, the app-open ad flow is started. Otherwise the
 * 'onCloseSplashScreen' callback is invoked and the agreement view is shown.
 */
@Composable
internal fun SplashScreen(
    onCloseSplashScreen: () -> Unit,
    modifier: Modifier,
    setAgree: () -> Unit,
    settingsUiState: SplashState,
    showAppOpen: () -> Unit,
    showAdIfAvailable: () -> Unit,
    onNavigateToConversation: () -> Unit
) {
    val context = LocalContext.current
    // Saved across recreation. The first run starts the full app-open flow. After recreation, it
    // only tries to show an ad that is already loaded.
    val isAdShown = rememberSaveable { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize()) {
        when (settingsUiState) {
            // Nothing is shown while the settings are loading.
            SplashState.Loading -> Unit
            is SplashState.Agreed -> {
                if (settingsUiState.isAgreed) {
                    // Keyed on Unit, so recompositions do not restart the ad flow while this
                    // branch stays composed. The first time, navigation follows after 7 s at the
                    // latest.
                    LaunchedEffect(Unit) {
                        splashScreenAction(showAppOpen, showAdIfAvailable, isAdShown, onNavigateToConversation)
                    }
                } else {
                    // Runs once each time the agreement view enters composition.
                    LaunchedEffect(Unit) {
                        onCloseSplashScreen()
                    }

                    AndroidView(
                        // The user-agreement dialog; agreeing records agreement through the view
                        // model.
                        factory = { userAgreementView(context, setAgree) },
                        modifier = modifier
                    )
                }
            }
        }
    }
}

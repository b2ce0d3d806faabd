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

    // Only navigates while the screen is at least started.
    val navigateToConversation: () -> Unit = remember {
        {
            // Ad callbacks can fire after the app has gone to the background. Navigation is
            // dropped unless the screen is at least STARTED.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onNavigateToConversation()
            }
        }
    }
    // Keyless remember keeps the first context and view model for the whole life of this route.
    val showAppOpen: () -> Unit = remember {
        { viewModel.showAppOpen(context, navigateToConversation) }
    }
    val showAdIfAvailable: () -> Unit = remember {
        { viewModel.showAdIfAvailable(context, navigateToConversation) }
    }

    SplashScreen(
        onCloseSplashScreen = onCloseSplashScreen,
        modifier = modifier,
        setAgree = viewModel::setAgree,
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
    var isAdShown by rememberSaveable { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize()) {
        when (settingsUiState) {
            // Nothing is shown while the settings are loading.
            SplashState.Loading -> Unit
            is SplashState.Agreed -> {
                if (settingsUiState.isAgreed) {
                    // Keyed on Unit, so recompositions do not restart the ad flow while this
                    // branch stays composed.
                    LaunchedEffect(Unit) {
                        if (!isAdShown) {
                            isAdShown = true
                            showAppOpen()
                        } else {
                            showAdIfAvailable()
                        }
                    }
                } else {
                    // Runs once each time the agreement view enters composition.
                    LaunchedEffect(Unit) {
                        onCloseSplashScreen()
                    }

                    AndroidView(
                        factory = {
                            // Create an ImageView
                            ImageView(context).apply {
                                // Tapping anywhere on the view records agreement through the view
                                // model.
                                setOnClickListener { setAgree() }
                            }
                        },
                        modifier = modifier
                    )
                }
            }
        }
    }
}

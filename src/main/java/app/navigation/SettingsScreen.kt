package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalContext
import app.ads.SingletonComponent
import app.ads3.AdManager
import dagger.hilt.EntryPoints
import app.settingsui.SettingsViewModel
import app.ads3.AdState
import ads.AdUiState
import com.talvono.ai.third.ad.AdViewModel
import com.talvono.ai.feature.settings.privacyOptionsRequired
import com.talvono.ai.feature.settings.showPrivacyOptionsForm

/** The settings destination: the settings screen on its view model's state. */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    navigateToLicenses: () -> Unit,
    navigateToDebugInfo: () -> Unit,
    navigate: (String) -> Unit = {},
    viewModel: SettingsViewModel = hiltViewModel(),
    adViewModel: AdViewModel = hiltViewModel(),
    adManager: AdManager = LocalContext.current.applicationContext.let { app ->
        remember(app) { EntryPoints.get(app, SingletonComponent::class.java).adManagerProvider.get() as AdManager }
    },
) {
    val settingsState by viewModel.settingsState.collectAsStateWithLifecycle()
    val balance by adViewModel.balanceUiState.collectAsStateWithLifecycle()
    val preRecharge by adViewModel.preRechargeUiState.collectAsStateWithLifecycle()
    val recharge by adViewModel.rechargeUiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    com.talvono.ai.feature.settings.SettingsScreen(
        settingsState = settingsState,
        onDarkThemeSelected = viewModel::updateDarkThemeConfig,
        analyticsHelper = viewModel.analyticsHelper,
        adManager = adManager,
        onBack = onBack,
        onLicensesClick = navigateToLicenses,
        onDebugInfoClick = navigateToDebugInfo,
        showRevokeConsent = privacyOptionsRequired(context),
        onRevokeConsent = { showPrivacyOptionsForm(context) },
        balanceUiState = AdState((balance as? AdUiState.Success)?.points),
        adViewModel = adViewModel,
        preRechargeUiState = preRecharge,
        rechargeUiState = recharge,
        onNavigate = navigate,
    )
}

/** The routes of the pages the settings screen opens. */
object SettingsDestination {
    const val DEBUG_INFO_ROUTE = "debug_info_route"
    const val LICENSES_ROUTE = "licenses_route"
}

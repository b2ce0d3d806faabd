package com.talvono.ai.feature.settings

import ads.PreRechargeNotStarted
import ads.PreRechargeState
import ads.RechargeState
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ads3.AdManager
import app.analytics.UserPropertyHelper
import app.ads3.AdState
import app.ads3.BalanceUiState
import app.settingsui.AnalyticsLambda
import app.settingsui.BalancePoints
import app.settingsui.GetMoreEntry
import app.settingsui.PositionClickHandler
import app.settingsui.Rate
import app.settingsui.SettingsTopBar
import app.settingsui.SettingsUiState
import com.talvono.ai.core.model.data.DarkThemeConfig
import com.talvono.ai.feature.conversation.handlePreRechargeUiState
import com.talvono.ai.feature.conversation.handleRechargeUiState
import com.talvono.ai.third.ad.AdViewModel
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** Sets a dialog or toast flag of the settings screen. */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Whether UMP requires a privacy-options entry point: the "Manage personalised ads" row. */
fun privacyOptionsRequired(context: Context) =
    UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

/** The "Manage personalised ads" row's action: UMP's privacy-options form, whether or not it is required. */
fun showPrivacyOptionsForm(context: Context) {
    Log.e("UmpManager", "isPrivacySettingsButtonEnabled:${privacyOptionsRequired(context)}")
    UserMessagingPlatform.showPrivacyOptionsForm(context as Activity) { Log.e("UmpManager", "onConsentFormDismissed") }
}

/**
 * The settings screen: the top bar and the settings body. The dark-mode dialog keeps the option
 * picked in it until confirm hands it to onDarkThemeSelected. Tapping the points card logs
 * click_settings_points and gets points through [adViewModel]: the server's pre-recharge, a
 * rewarded ad, then the "+N" toast. The "get more" entry below it opens the explanation page
 * through [onNavigate].
 */
@Composable
fun SettingsScreen(
    settingsState: SettingsUiState,
    onDarkThemeSelected: (DarkThemeConfig) -> Unit,
    analyticsHelper: UserPropertyHelper,
    adManager: AdManager,
    onBack: () -> Unit,
    onLicensesClick: () -> Unit,
    onDebugInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
    showRevokeConsent: Boolean = false,
    onRevokeConsent: () -> Unit = {},
    balanceUiState: BalanceUiState = AdState(null),
    adViewModel: AdViewModel? = null,
    preRechargeUiState: PreRechargeState = PreRechargeNotStarted,
    rechargeUiState: RechargeState = RechargeState.Idle,
    onNavigate: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val darkThemeTemp = remember { mutableStateOf<DarkThemeConfig?>(null) }
    val showDarkThemeDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val showFeedbackDialog = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val showRewardToast = remember { mutableStateOf(false) }
    val rewardPoints = remember { mutableIntStateOf(0) }
    val loadingRewardedAd = remember { mutableStateOf(false) }
    if (adViewModel != null) {
        // The same handling as on the conversation screen: the ad of a pre-recharge, the reward.
        LaunchedEffect(preRechargeUiState) {
            handlePreRechargeUiState(preRechargeUiState, adViewModel, context, adViewModel::resetPreRechargeUiState,
                loadingRewardedAd, showLoading, showRewardToast)
        }
        LaunchedEffect(rechargeUiState) {
            handleRechargeUiState(rechargeUiState, context, adViewModel::resetRechargeUiState, rewardPoints)
        }
    }
    Scaffold(
        modifier = modifier,
        topBar = { SettingsTopBar(onBack) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Rate(
            onAdAction = { darkThemeTemp.value = it },
            showDarkThemeDialog = showDarkThemeDialog,
            darkThemeConfig = darkThemeTemp.value,
            onDarkThemeSelected = onDarkThemeSelected,
            showLanguageDialog = showLanguageDialog,
            showFeedbackDialog = showFeedbackDialog,
            analyticsHelper = analyticsHelper,
            onFeedbackSent = { it.logEvent("feedback_sent") },
            onBackClick = onDebugInfoClick,
            adConsentManager = adManager,
            uiState = settingsState,
            context = context,
            showRevokeConsent = showRevokeConsent,
            onRevokeConsent = onRevokeConsent,
            onLicensesClick = onLicensesClick,
            showBanner = showLoading,
            showUpdateBadge = showRewardToast,
            updateBadgeCount = rewardPoints,
            balance = {
                BalancePoints(balanceUiState, onClick = {
                    analyticsHelper.logEvent("click_settings_points")
                    adViewModel?.let { PositionClickHandler(preRechargeUiState, it, context, showLoading, 0)("settings") }
                })
                // Leaving for the explanation page drops a "+N" toast still showing.
                GetMoreEntry(AnalyticsLambda(analyticsHelper, onNavigate, showRewardToast, 0))
            },
        ).invoke(padding)
    }
}

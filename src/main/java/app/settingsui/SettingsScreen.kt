/*
 * Draws the settings screen as a width-capped scrolling column: a header, a balance slot, optional
 * promo rows and a rounded card of setting rows, followed by the overlays it controls. Rows only
 * flip shared MutableState flags or call the injected lambdas and Context helpers. The dialogs,
 * loading overlay and reward toast after the column read those same flags on every recomposition,
 * so setting a flag to true opens its overlay and the overlay's callbacks set it back to false.
 * The theme row and the theme dialog's options need uiState to be Success, and neither is drawn
 * while it is Loading.
 */
package app.settingsui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvono.ai.R
import com.talvono.ai.core.designsystem.component.RewardToast
import com.talvono.ai.core.model.data.DarkThemeConfig
import app.analytics.UserPropertyHelper
import app.ads3.AdManager
import app.config.Distribution
import app.feedback.FeedbackDialog
import app.promo.PromoCard
import app.ui.loading.LoadingDialog

/**
 * Holds every input the screen needs and renders them through invoke. The MutableState fields come
 * from the caller, so the caller and this screen open and close the same dialogs and overlays.
 * balance defaults to an empty slot, so callers with nothing to show there can leave it out.
 */
class Rate(
    private val onAdAction: (DarkThemeConfig?) -> Unit,
    private val showDarkThemeDialog: MutableState<Boolean>,
    private val darkThemeConfig: DarkThemeConfig?,
    private val onDarkThemeSelected: (DarkThemeConfig) -> Unit,
    private val showLanguageDialog: MutableState<Boolean>,
    private val showFeedbackDialog: MutableState<Boolean>,
    private val analyticsHelper: UserPropertyHelper,
    private val onFeedbackSent: (UserPropertyHelper) -> Unit,
    private val onBackClick: () -> Unit,
    private val adConsentManager: AdManager,
    private val uiState: SettingsUiState,
    private val context: Context,
    private val showRevokeConsent: Boolean,
    private val onRevokeConsent: () -> Unit,
    private val onLicensesClick: () -> Unit,
    private val showBanner: MutableState<Boolean>,
    private val showUpdateBadge: MutableState<Boolean>,
    private val updateBadgeCount: MutableIntState,
    private val balance: @Composable () -> Unit = {},
) : SuspendRequestBlock {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Inset order matters here: the caller's paddingValues are applied first, then the status
        // and navigation bar insets, so the content clears both the caller's bars and the system
        // bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // The column is capped at 640 dp so rows don't stretch across wide screens. It scrolls
            // because the card and footer can be taller than the screen, and rememberScrollState
            // keeps the scroll position across recompositions.
            Column(
                modifier = Modifier
                    .widthIn(max = 640.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                AppInfoHeader(onAboutClick = onBackClick)
                // Caller-supplied slot placed directly under the header; the default draws
                // nothing.
                balance()

                // The promo card and ad row exist only when Distribution.isGoogle() is false. The
                // promo card reports through onFeedbackSent. The ad row logs a feedback click and
                // raises showFeedbackDialog, which the feedback dialog further down reacts to.
                if (!Distribution.isGoogle()) {
                    PromoCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 8.dp, end = 20.dp),
                        onClick = { onFeedbackSent(analyticsHelper) },
                    )
                    SettingsAdItem(
                        adManager = adConsentManager,
                        onClick = {
                            analyticsHelper.logFeedbackClick()
                            showFeedbackDialog.value = true
                        },
                    )
                }

                // Section label for the card below; its 19 dp top gap separates it from the header
                // or the promo rows.
                Text(
                    text = stringResource(id = R.string.feature_settings_label),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 19.dp, end = 20.dp, bottom = 11.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )

                // Modifier order sets the look. The horizontal padding comes first and leaves an
                // outer margin, then clip and background paint the rounded card inside that
                // margin, and the final vertical padding spaces the rows within the card.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                        .padding(vertical = 8.dp),
                ) {
                    // The theme row needs the stored settings, so it appears only for Success.
                    // While Loading, the card starts directly with the update row, and the theme
                    // row appears once the settings arrive.
                    when (uiState) {
                        is Success -> {
                            // currentTheme drives only the subtitle; tapping the row just raises
                            // showDarkThemeDialog and changes no setting yet.
                            val currentTheme = uiState.settings.darkThemeConfig
                            // 深色模式配置
                            SettingsTitledItem(
                                painter = painterResource(
                                    id = if (hasCustomColor()) {
                                        R.drawable.feature_settings_theme_dark
                                    } else {
                                        R.drawable.feature_settings_theme
                                    }
                                ),
                                title = stringResource(id = R.string.feature_settings_theme),
                                subtitle = if (!Distribution.isGoogle()) {
                                    when (currentTheme) {
                                        DarkThemeConfig.FOLLOW_SYSTEM ->
                                            stringResource(id = R.string.feature_settings_dark_mode_config_follow_system)
                                        DarkThemeConfig.LIGHT ->
                                            stringResource(id = R.string.feature_settings_dark_mode_config_light)
                                        DarkThemeConfig.DARK ->
                                            stringResource(id = R.string.feature_settings_dark_mode_config_dark)
                                    }
                                } else {
                                    null
                                },
                                trailing = false,
                                onClick = { showDarkThemeDialog.value = true }
                            )
                        }
                        Loading -> {}
                    }
                    // 应用更新
                    SettingsTitledItem(
                        painter = painterResource(
                            id = if (hasCustomColor()) {
                                // The update row hands off to context.checkForAppUpdate() and the
                                // rate row to context.showRateAppDialog(); neither touches any
                                // state held by this class.
                                R.drawable.feature_settings_update_dark
                            } else {
                                R.drawable.feature_settings_update
                            }
                        ),
                        title = stringResource(id = R.string.feature_settings_update),
                        trailing = false,
                        onClick = {
                            context.checkForAppUpdate()
                        }
                    )
                    // 给app评分
                    SettingsTitledItem(
                        painter = painterResource(
                            id = if (hasCustomColor()) {
                                R.drawable.feature_settings_rate_us_dark
                            } else {
                                R.drawable.feature_settings_rate_us
                            }
                        ),
                        title = stringResource(id = R.string.feature_settings_rate_us),
                        trailing = false,
                        onClick = {
                            context.showRateAppDialog()
                        }
                    )
                    // 管理个性化广告
                    if (showRevokeConsent) {
                        SettingsTitledItem(
                            painter = painterResource(
                                id = if (hasCustomColor()) {
                                    R.drawable.feature_settings_revoke_consent_dark
                                } else {
                                    R.drawable.feature_settings_revoke_consent
                                }
                            ),
                            title = stringResource(id = R.string.feature_settings_revoke_consent),
                            trailing = false,
                            onClick = {
                                onRevokeConsent()
                            }
                        )
                    }
                    // 开放源代码许可证
                    SettingsTitledItem(
                        painter = painterResource(
                            id = if (hasCustomColor()) {
                                R.drawable.feature_settings_oss_dark
                            } else {
                                R.drawable.feature_settings_oss
                            }
                        ),
                        title = stringResource(id = R.string.feature_settings_licenses),
                        trailing = false,
                        onClick = {
                            onLicensesClick()
                        }
                    )
                    // 用户协议
                    SettingsTitledItem(
                        painter = painterResource(
                            id = if (hasCustomColor()) {
                                R.drawable.feature_settings_user_agreement_dark
                            } else {
                                R.drawable.feature_settings_user_agreement
                            }
                        ),
                        title = stringResource(id = R.string.core_common_user_agreement),
                        trailing = false,
                        onClick = {
                            context.openUserAgreement()
                        }
                    )
                    // 隐私政策
                    SettingsTitledItem(
                        painter = painterResource(
                            id = if (hasCustomColor()) {
                                R.drawable.feature_settings_privacy_policy_dark
                            } else {
                                R.drawable.feature_settings_privacy_policy
                            }
                        ),
                        title = stringResource(id = R.string.core_common_privacy_policy),
                        trailing = false,
                        onClick = {
                            context.openPrivacyPolicy()
                        }
                    )
                }

                Text(
                    text = stringResource(id = R.string.feature_settings_email),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall.copy(textAlign = TextAlign.Center),
                )

                Text(
                    text = stringResource(
                        id = R.string.feature_settings_copyright,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }

        // 深色模式配置対话框
        if (showDarkThemeDialog.value) {
            // Options receive darkThemeConfig as the pending pick and the stored setting as the
            // current one, and report a tap through onAdAction. Confirm applies the pending pick
            // through onDarkThemeSelected only when it is non-null, e.g. opening the dialog and
            // confirming without a tap changes nothing. Confirm and dismiss then both send null
            // and lower the flag. If uiState is Loading, the dialog opens with no options.
            SettingsDialog(
                titleRes = R.string.feature_settings_dark_mode_title,
                content = {
                    if (uiState is Success) DarkThemeOptions(
                        darkThemeConfigTemp = darkThemeConfig,
                        darkThemeConfig = uiState.settings.darkThemeConfig,
                        updateTempDarkThemeConfig = onAdAction,
                    )
                },
                onDismiss = {
                    onAdAction(null)
                    showDarkThemeDialog.value = false
                },
                onConfirm = {
                    darkThemeConfig?.let(onDarkThemeSelected)
                    onAdAction(null)
                    showDarkThemeDialog.value = false
                },
            )
        }

        if (showLanguageDialog.value) {
            // Confirm and dismiss both only lower the flag, so this block commits no language
            // choice itself.
            SettingsDialog(
                titleRes = R.string.feature_settings_language,
                content = { LanguageOptions() },
                onDismiss = { showLanguageDialog.value = false },
                onConfirm = { showLanguageDialog.value = false },
            )
        }

        if (showFeedbackDialog.value) {
            // Confirm closes the dialog first and then reports through onFeedbackSent with the
            // analytics helper; dismiss only closes it.
            FeedbackDialog(
                onDismiss = { showFeedbackDialog.value = false },
                onConfirm = {
                    showFeedbackDialog.value = false
                    onFeedbackSent(analyticsHelper)
                },
            )
        }

        // The loading dialog stays up for as long as showBanner is true: from a tap on the points
        // card till its rewarded ad is shown or fails.
        if (showBanner.value) {
            LoadingDialog()
        }

        // Toast only appears when there is a non-zero count to report
        RewardToast(
            showUpdateBadge.value && updateBadgeCount.intValue != 0,
            updateBadgeCount.intValue,
            onHide = { showUpdateBadge.value = false },
        )
    }
}

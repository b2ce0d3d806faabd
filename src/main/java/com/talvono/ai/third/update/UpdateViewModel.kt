package com.talvono.ai.third.update

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.settingsui.openUserAgreement
import com.talvono.ai.feature.conversation.conversationScreenRefreshUpdate
import app.settingsui.findActivity
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.talvono.ai.core.network.model.AgreementInfo
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvono.ai.core.data.repository.CommonRepositoryImpl
import app.di.provider.AdConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.agreement.ui.AgreementState
import app.agreement.ui.Success as AgreementSuccess
import state.UpdateState
import updater.UpdateLazyState

class UpdateViewModel(
    private val context: Context,
    private val commonRepository: CommonRepositoryImpl,
    private val configRepository: AdConfigStore,
) : ViewModel() {

    private val lazyState: UpdateLazyState by lazy { UpdateLazyState(context) }

    /**
     * The config is read once, when the view model is created.
     */
    private val appConfigState =
        mutableStateOf(configRepository.adLimitRepository.getString("ad_config"))

    private val _updateStateFlow = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val updateUiState: StateFlow<UpdateState> = _updateStateFlow.asStateFlow()

    private val _agreementStateFlow = MutableStateFlow<AgreementState>(AgreementState.Idle)
    val agreementUiState: StateFlow<AgreementState> = _agreementStateFlow.asStateFlow()

    private val _marketFlagFlow = MutableStateFlow(false)
    val marketFlagFlow: StateFlow<Boolean> = _marketFlagFlow.asStateFlow()

    var isUpdateChecked = false

    /** Set when Play has downloaded an update: the conversation screen offers a restart once. */
    val updateDownloaded = MutableStateFlow(false)
    val shouldCheckUpdate: StateFlow<Boolean> = updateDownloaded.asStateFlow()

    val appUpdateManager: AppUpdateManager get() = lazyState.appUpdateManager

    fun checkAgreementUpdate() {
        _agreementStateFlow.value = AgreementState.Checking
        viewModelScope.launch(Dispatchers.IO) {
            val response = commonRepository.getAgreementInfo().getOrNull()
            val agreement = response?.data
            // Success needs both code 200 and non-null data. A failed request, any other code or
            // missing data all give Error.
            if (response?.code == 200 && agreement != null) {
                _agreementStateFlow.value = AgreementSuccess(agreement)
            } else {
                _agreementStateFlow.value = AgreementState.Error
            }
        }
    }

    fun checkUpdateFromMarket(isAutoCheck: Boolean) {
        // Checking is set before the launch, so observers see it immediately, even before the
        // request starts.
        _updateStateFlow.value = UpdateState.Checking
        viewModelScope.launch(Dispatchers.IO) {
            val response = commonRepository.checkUpdate().getOrNull()
            // A failed request is reported as NotNeeded rather than as an error.
            val checkUpdate = if (response == null) {
                null
            } else {
                // Only an entry for this app's own package with a strictly higher version code
                // counts as an update. An equal code means no update.
                response.data?.appLst?.find { appInfo ->
                    appInfo.pName == context.packageName &&
                            appInfo.verCode > context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                }
            }
            if (checkUpdate != null) {
                _updateStateFlow.value = UpdateState.Available
            } else {
                _updateStateFlow.value = UpdateState.NotNeeded(isAutoCheck)
            }
        }
    }

    @JvmName("updateLazyState")
    fun getLazyState(): UpdateLazyState {
        return lazyState
    }

    /** The update prompt was declined. */
    fun dismissUpdate() = resetUpdateState()

    /** Opens this app's page in the market that reported the update. */
    fun checkUpdateFromMarket(context: Context) {
        resetUpdateState()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ddumarket://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    /** Drops a finished or stale Play state before a new check. */
    fun prepareUpdate() {
        updateDownloaded.value = false
    }

    /**
     * The market has no newer version: the check goes on through Google Play, from the activity
     * that hosts the update flow.
     */
    fun downloadUpdate(context: Context, state: UpdateState.NotNeeded) {
        resetUpdateState()
        viewModelScope.launch { conversationScreenRefreshUpdate(context.findActivity() ?: context, this@UpdateViewModel, state) }
    }

    fun resetUpdateState() {
        _updateStateFlow.value = UpdateState.Idle
    }

    /** Starts Play's update flow of the given type for an update the info says can run. */
    fun updateApp(type: Int, activity: Activity, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        lazyState.appUpdateInfo.addOnSuccessListener(activity) { info ->
            if (info != null) {
                lazyState.appUpdateManager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.newBuilder(type).build())
            }
        }
    }

    /** The agreement version the user accepted last; a loaded version at or above it is new. */
    val settings = Settings()

    inner class Settings {
        fun agreementVersion(): Int = configRepository.adLimitRepository.getString("agreement_version")?.toIntOrNull() ?: 0
    }

    fun openAgreement(context: Context) = context.openUserAgreement()

    /** Accepting a version stores the next one as the threshold, so the dialog does not come back for it. */
    fun acceptAgreement(info: AgreementInfo) {
        configRepository.adLimitRepository.putString("agreement_version", (info.version + 1).toString())
        _agreementStateFlow.value = AgreementState.Idle
    }
}

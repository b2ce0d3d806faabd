package com.talvono.ai.third.update

import android.content.Context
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
import state.AgreementState
import app.agreement.ui.AgreementSuccess
import state.UpdateState
import updater.UpdateLazyState

class UpdateViewModel(
    private val context: Context,
    private val commonRepository: CommonRepositoryImpl,
    private val configRepository: AdConfigStore,
) : ViewModel() {

    private val lazyState: UpdateLazyState by lazy { UpdateLazyState() }

    /**
     * The config is read once, when the view model is created.
     */
    private val appConfigState =
        mutableStateOf(configRepository.source.config().current())

    private val _updateStateFlow = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val updateStateFlow: StateFlow<UpdateState> = _updateStateFlow.asStateFlow()

    private val _agreementStateFlow = MutableStateFlow<AgreementState>(AgreementState.Idle)
    val agreementStateFlow: StateFlow<AgreementState> = _agreementStateFlow.asStateFlow()

    private val _marketFlagFlow = MutableStateFlow(false)
    val marketFlagFlow: StateFlow<Boolean> = _marketFlagFlow.asStateFlow()

    var updateChecked = false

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

    fun getLazyState(): UpdateLazyState {
        return lazyState
    }

    fun resetUpdateState() {
        _updateStateFlow.value = UpdateState.Idle
    }
}

/*
 * Turns the repository's user data stream into a StateFlow that emits UserDataSuccess values after
 * starting at StateFlowInitial, and keeps the consent manager for callers.
 */
package app.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads3.UmpConsentManager
import app.di.provider.UserDataRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

// The view model factory finds this class by its name.
class UserDataViewModel(
    userDataRepository: UserDataRepository,
    val umpManager: UmpConsentManager,
) : ViewModel() {

    var isReady = true

    /**
     * Upstream collection stops five seconds after the last subscriber leaves, so a short gap such
     * as a configuration change keeps it running, and the latest value stays in state.
     */
    val state = userDataRepository.userDataStream.map { UserDataSuccess(it) }.stateIn(
        scope = viewModelScope,
        initialValue = StateFlowInitial,
        started = SharingStarted.WhileSubscribed(5_000),
    )

}

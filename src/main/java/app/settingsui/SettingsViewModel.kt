/*
 * Reads and writes go only through UserDataRepository. settingsState is derived from its settings
 * flow and updateDarkThemeConfig writes to it, so the ViewModel keeps no copy of the theme of its
 * own.
 */
package app.settingsui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.UserPropertyHelper
import app.ads3.UmpConsentManager
import app.di.provider.UserDataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.launch
import com.talvono.ai.core.model.data.DarkThemeConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

/**
 * ViewModel for the Settings screen.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val userDataRepository: UserDataRepository,
    private val umpManager: UmpConsentManager,
    val analyticsHelper: UserPropertyHelper
) : ViewModel() {
    /**
     * Each emission builds a fresh UserSettings carrying only darkThemeConfig. stateIn starts at
     * Loading and keeps the upstream running for 5 seconds after the last collector leaves, so a
     * brief gap such as a rotation does not restart it.
     */
    val settingsState: StateFlow<SettingsUiState> =
        userDataRepository.settings
            .map { Success(settings = UserSettings().also { settings -> settings.darkThemeConfig = it.darkThemeConfig }) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5.seconds),
                initialValue = Loading,
            )
    val pendingEvent: MutableState<Any?> = mutableStateOf(null)

    /** Stores the chosen theme; settingsState then gives it back. */
    fun updateDarkThemeConfig(darkThemeConfig: DarkThemeConfig) {
        // Runs in viewModelScope, so a write still pending when the ViewModel is cleared gets
        // cancelled.
        viewModelScope.launch { userDataRepository.setDarkThemeConfig(darkThemeConfig) }
    }
}

/*
 * Ready state carrying the loaded UserSettings; Compose treats it as immutable.
 */
package app.settingsui

import androidx.compose.runtime.Immutable

@Immutable
data class Success(
    val settings: UserSettings
) : SettingsUiState

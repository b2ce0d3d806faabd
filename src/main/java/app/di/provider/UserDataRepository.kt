package app.di.provider

import app.settingsui.UserSettings
import com.talvono.ai.core.datastore.AiPreferencesDataSource
import com.talvono.ai.core.datastore.DarkThemeConfigProto
import com.talvono.ai.core.model.data.DarkThemeConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user's stored settings, read from and written to the preferences data store. */
class UserDataRepository(val preferencesDataSource: AiPreferencesDataSource) {

    /** The stored settings; an unset or unknown theme reads as FOLLOW_SYSTEM. */
    val settings: Flow<UserSettings> = preferencesDataSource.userPreferencesFlow.map { prefs ->
        UserSettings().apply {
            darkThemeConfig = when (prefs.darkThemeConfig) {
                DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT -> DarkThemeConfig.LIGHT
                DarkThemeConfigProto.DARK_THEME_CONFIG_DARK -> DarkThemeConfig.DARK
                else -> DarkThemeConfig.FOLLOW_SYSTEM
            }
        }
    }

    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) =
        preferencesDataSource.setDarkThemeConfig(darkThemeConfig)
}

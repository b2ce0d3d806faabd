package app.di.provider

import com.talvono.ai.core.datastore.AiPreferencesDataSource
import com.talvono.ai.core.datastore.DarkThemeConfigProto
import com.talvono.ai.core.model.data.DarkThemeConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import userdata.UserData

/** The user's stored settings and points, read from and written to the preferences DataStore. */
class UserDataRepository(val preferencesDataSource: AiPreferencesDataSource) {
    val userDataStream: Flow<UserData> = preferencesDataSource.userPreferencesFlow.map {
        UserData(
            darkThemeConfig = when (it.darkThemeConfig) {
                DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT -> DarkThemeConfig.LIGHT
                DarkThemeConfigProto.DARK_THEME_CONFIG_DARK -> DarkThemeConfig.DARK
                // Unset and unknown values follow the system.
                else -> DarkThemeConfig.FOLLOW_SYSTEM
            },
            agree = it.agree,
            // An unset balance is null rather than the proto default.
            balance = if (it.hasBalance()) it.balance else null,
        )
    }

    /** What the settings and splash screens show: the same stream. */
    val settings: Flow<UserData> = userDataStream

    /** The points balance shown with the ads. */
    val analytics: Flow<Int?> = userDataStream.map { it.balance }

    /** The stored flag can only be set: accepting is the one change the screens make. */
    suspend fun setAgree(agree: Boolean) {
        if (agree) preferencesDataSource.setAgree()
    }

    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) =
        preferencesDataSource.setDarkThemeConfig(darkThemeConfig)
}

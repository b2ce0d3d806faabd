/*
 * Stores user preferences in a DataStore of DarkThemeSettings. userPreferencesFlow exposes the
 * stored value to readers, and each suspend setter changes one field by rebuilding the current
 * value inside updateData, which applies the change as one atomic read-modify-write.
 */
package com.talvono.ai.core.datastore

import androidx.datastore.core.DataStore
import com.talvono.ai.core.model.data.DarkThemeConfig
import app.cyrenex.DarkThemeSettings

class AiPreferencesDataSource(private val userPreferences: DataStore<DarkThemeSettings>) {
    val userPreferencesFlow = userPreferences.data

    /**
     * Only ever writes true, so nothing in this class clears the agreement flag once set.
     */
    suspend fun setAgree() {
        userPreferences.updateData {
            it.toBuilder().setAgree(true).build()
        }
    }

    suspend fun setBalance(balance: Int) {
        userPreferences.updateData {
            it.toBuilder().setBalance(balance).build()
        }
    }

    /**
     * Translates the app-level theme choice into the stored proto constant, with one branch for
     * each of the three DarkThemeConfig values.
     */
    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) {
        userPreferences.updateData {
            it.toBuilder().setDarkThemeConfig(
                when (darkThemeConfig) {
                    DarkThemeConfig.FOLLOW_SYSTEM -> DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM
                    DarkThemeConfig.LIGHT -> DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT
                    DarkThemeConfig.DARK -> DarkThemeConfigProto.DARK_THEME_CONFIG_DARK
                },
            ).build()
        }
    }
}

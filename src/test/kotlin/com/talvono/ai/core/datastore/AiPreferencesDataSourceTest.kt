package com.talvono.ai.core.datastore

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import com.talvono.ai.core.model.data.DarkThemeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The theme, agree flag and balance written through the proto DataStore in a file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiPreferencesDataSourceTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun <T> withSource(file: File, block: suspend (AiPreferencesDataSource) -> T): T = runBlocking {
        val job = Job()
        val store = DataStoreFactory.create(DarkThemeSettingsSerializer, scope = CoroutineScope(Dispatchers.IO + job)) { file }
        try {
            block(AiPreferencesDataSource(store))
        } finally {
            job.cancelAndJoin()
        }
    }

    @Test
    fun themeChoiceIsStoredAndReadBackFromTheFile() {
        val file = File(folder.root, "user_preferences.pb")
        withSource(file) { source ->
            assertEquals(DarkThemeConfigProto.DARK_THEME_CONFIG_UNSPECIFIED, source.userPreferencesFlow.first().darkThemeConfig)
            source.setDarkThemeConfig(DarkThemeConfig.DARK)
            assertEquals(DarkThemeConfigProto.DARK_THEME_CONFIG_DARK, source.userPreferencesFlow.first().darkThemeConfig)
            source.setDarkThemeConfig(DarkThemeConfig.LIGHT)
        }
        val stored = withSource(file) { it.userPreferencesFlow.first() }
        assertEquals(DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT, stored.darkThemeConfig)
    }

    @Test
    fun agreeAndBalanceKeepTheOtherFields() {
        val file = File(folder.root, "user_preferences.pb")
        withSource(file) { source ->
            source.setDarkThemeConfig(DarkThemeConfig.FOLLOW_SYSTEM)
            assertFalse(source.userPreferencesFlow.first().agree)
            source.setAgree()
            source.setBalance(0)
        }
        val stored = withSource(file) { it.userPreferencesFlow.first() }
        assertTrue(stored.agree)
        assertTrue(stored.hasBalance())
        assertEquals(0, stored.balance)
        assertEquals(DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM, stored.darkThemeConfig)
    }
}

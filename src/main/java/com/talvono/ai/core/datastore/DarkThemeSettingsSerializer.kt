package com.talvono.ai.core.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import app.cyrenex.DarkThemeSettings
import com.google.protobuf.InvalidProtocolBufferException
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes the [DarkThemeSettings] proto of the preferences DataStore.
 */
object DarkThemeSettingsSerializer : Serializer<DarkThemeSettings> {
    override val defaultValue: DarkThemeSettings = DarkThemeSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): DarkThemeSettings =
        try {
            DarkThemeSettings.parseFromStream(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: DarkThemeSettings, output: OutputStream) {
        t.writeTo(output)
    }

    /** The DataStore that [AiPreferencesDataSource] takes, kept in files/datastore/user_preferences.pb. */
    @JvmStatic
    fun createDataStore(context: Context, scope: CoroutineScope): DataStore<DarkThemeSettings> =
        DataStoreFactory.create(serializer = this, scope = scope) {
            context.dataStoreFile("user_preferences.pb")
        }
}

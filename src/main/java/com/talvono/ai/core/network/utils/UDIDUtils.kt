/*
 * Reads an active time and udid from a shared content provider and saves any udid found into the
 * ad-limit store's secondary store. getActiveTimeAndUdid returns null for each value it could not
 * read. The other two methods read and write the locally saved "activeTime" used as a fallback.
 */
package com.talvono.ai.core.network.utils

import android.content.Context
import android.net.Uri
import app.ad.limit.AdLimitStore
import datetime.dateFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能说明: 获取udid.
 */
class UDIDUtils(private val context: Context,
    private val configPreferenceDataSource: AdLimitStore) {

    suspend fun getActiveTimeAndUdid(): Pair<Long?, String?> {
        var activeTime: Long? = null
        var udid: String? = null
        // Failures while reading the provider are ignored; values read so far are kept
        runCatching {
            withContext(Dispatchers.IO) {
                val contentUri = Uri.parse("content://com.talvono.provider.shareProvider/info")
                val contentResolver = context.contentResolver
                // Only the first row is read; a null cursor or empty result leaves both values
                // null.
                contentResolver.query(contentUri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToNext()) {
                        val activeTimeString = cursor.getString(cursor.getColumnIndexOrThrow("activeTime"))
                        // An unparseable time becomes null while the udid is still read.
                        activeTime = runCatching {
                            // Access to the shared dateFormat is serialized under its lock.
                            synchronized(dateFormat) {
                                dateFormat.parse(activeTimeString)
                            }
                        }.getOrNull()?.time
                        udid = cursor.getString(cursor.getColumnIndexOrThrow("udid"))
                    }
                }
            }
        }.onFailure { if (it is CancellationException) throw it }
        udid?.let {
            configPreferenceDataSource.secondaryStore.putString("udid", it)
        }
        return Pair(activeTime, udid)
    }

    /**
     * The companion app's active time when it gave one, else the one saved here earlier; 0 when
     * there is neither.
     */
    fun getActiveTimeFromLocalIfNeed(activeTimeFromSystem: Long?): Long =
        activeTimeFromSystem ?: configPreferenceDataSource.secondaryStore.decodeLong("activeTime")

    /**
     * Writes the key that getActiveTimeFromLocalIfNeed falls back to.
     */
    fun saveActiveTime(activeTime: Long) {
        configPreferenceDataSource.secondaryStore.encode("activeTime", activeTime)
    }
}

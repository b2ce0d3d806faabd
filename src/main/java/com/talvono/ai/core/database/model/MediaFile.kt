/*
 * Holds a local and a remote path for one file, and getPath falls back to remotePath when
 * localPath is blank.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaFile(
    val localPath: String,
    val remotePath: String,
) {

    fun getPath(): String {
        return if (localPath.isBlank()) remotePath else localPath
    }
}

/*
 * Describes an attached document for Moshi JSON. mimeType is the only field that may be null.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DocumentInfo(
    val name: String,
    val type: String,
    val size: Long,
    val documentPath: MediaFile,
    val mimeType: String?
)

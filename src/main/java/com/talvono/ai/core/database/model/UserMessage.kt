/*
 * Holds a user message's text, attached images and documents, and an optional choice string.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserMessage(
    val text: String,
    val imageList: List<MediaFile>,
    val documentList: List<DocumentInfo>,
    val choiceExtra: String? = null,
)

/*
 * A search outcome with its source, query and result entries, which ModelMessage.format parses out
 * of a search message's text.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchResult(
    val source: String,
    val query: String,
    val searchResults: List<Info>
) {
    @JsonClass(generateAdapter = true)
    @Keep
    data class Info(
        val title: String,
        val link: String,
        val snippet: String
    )
}

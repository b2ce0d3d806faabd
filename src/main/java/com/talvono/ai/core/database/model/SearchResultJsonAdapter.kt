/*
 * Reads and writes SearchResult as a JSON object whose three fields are all required and non-null.
 * fromJson matches keys through options, rejects an explicit null as soon as it is read, skips
 * unknown keys, and after the object closes throws missingProperty for any field that never
 * appeared. Since no field has a default, it always uses the primary constructor and needs no mask
 * or reflection.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "source", "query", "searchResults",
    )

    /**
     * Used for both source and query.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "source"
    )

    /**
     * Info entries are handed to whatever adapter Moshi resolves for SearchResult.Info.
     */
    private val listOfInfoAdapter: JsonAdapter<List<SearchResult.Info>> =
        moshi.adapter<List<SearchResult.Info>>(
            Types.newParameterizedType(List::class.java, SearchResult.Info::class.java),
            emptySet(),
            "searchResults",
        )

    override fun fromJson(reader: JsonReader): SearchResult {
        var source: String? = null
        var query: String? = null
        var searchResults: List<SearchResult.Info>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }

                1 -> {
                    query = stringAdapter.fromJson(reader)
                    if (query == null) {
                        throw Util.unexpectedNull("query", "query", reader)
                    }
                }

                // An empty array is accepted and yields an empty list; only null or a missing key
                // fails.
                2 -> {
                    searchResults = listOfInfoAdapter.fromJson(reader)
                    if (searchResults == null) {
                        throw Util.unexpectedNull("searchResults", "searchResults", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only source and query ends here with missingProperty for
        // searchResults.
        return SearchResult(
            source = source ?: throw Util.missingProperty("source", "source", reader),
            query = query ?: throw Util.missingProperty("query", "query", reader),
            searchResults = searchResults ?: throw Util.missingProperty(
                "searchResults",
                "searchResults",
                reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in declaration order, while fromJson accepts them in any order.
        writer.beginObject()

        writer.name("source")
        stringAdapter.toJson(writer, value.source)

        writer.name("query")
        stringAdapter.toJson(writer, value.query)

        writer.name("searchResults")
        listOfInfoAdapter.toJson(writer, value.searchResults)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResult)"
}

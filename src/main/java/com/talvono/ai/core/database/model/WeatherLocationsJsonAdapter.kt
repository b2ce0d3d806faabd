/*
 * Converts WeatherLocations to and from JSON with the keys list and questionTemplate. The list
 * goes through a Moshi adapter for a parameterized List of WeatherLocation, which reads each
 * element as a WeatherLocation, and the template goes through a String adapter. Reading accepts
 * keys in any order and skips unknown ones. Both keys must be present and non-null.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * 此文件从json转换kolin对象
 */
class WeatherLocationsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherLocations>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "questionTemplate")

    /**
     * Types.newParameterizedType carries the element type so Moshi can choose a collection adapter
     * for WeatherLocation items.
     */
    private val listAdapter: JsonAdapter<List<WeatherLocation>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, WeatherLocation::class.java),
        emptySet(),
        "list"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionTemplate")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeatherLocations)"
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): WeatherLocations {
        var list: List<WeatherLocation>? = null
        var questionTemplate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An empty JSON array gives an empty list, which passes this null check; only
                    // a JSON null for the whole list is rejected.
                    list = listAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }

                }
                1 -> {
                    questionTemplate = stringAdapter.fromJson(reader)
                    if (questionTemplate == null) {
                        throw Util.unexpectedNull("questionTemplate", "questionTemplate", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Both presence checks run after endObject, so a missing questionTemplate is reported only
        // once the whole object has been read.
        return WeatherLocations(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            questionTemplate = questionTemplate ?: throw Util.missingProperty("questionTemplate", "questionTemplate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WeatherLocations?) {
        // Null is rejected rather than written as JSON null unless the adapter is wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("questionTemplate")
        stringAdapter.toJson(writer, value.questionTemplate)
        writer.endObject()
    }
}

/*
 * Reads and writes WeatherLocationChoice as a JSON object with keys text and area. The string goes
 * through a String adapter, and the nested object goes through a WeatherLocation adapter from the
 * same Moshi instance. Reading takes keys in any order, keeps the last value for a repeated key
 * and skips unknown keys. It fails if either field is null or absent.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 此文件从json转换kolin对象
 */
class WeatherLocationChoiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherLocationChoice>() {
    /**
     * Order here fixes what selectName returns: 0 for text, 1 for area, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "area")

    private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
    private val areaAdapter: JsonAdapter<WeatherLocation> = moshi.adapter(WeatherLocation::class.java, emptySet(), "area")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeatherLocationChoice)"
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): WeatherLocationChoice {
        var text: String? = null
        var area: WeatherLocation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1, and both the name and its whole value are skipped,
            // so extra keys don't abort parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = textAdapter.fromJson(reader)
                    // A present key with a JSON null throws at once, naming the Kotlin property
                    // and the JSON key.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> {
                    area = areaAdapter.fromJson(reader)
                    if (area == null) {
                        throw Util.unexpectedNull("area", "area", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Absence is checked only after the object closes, which is what lets keys arrive in any
        // order.
        return WeatherLocationChoice(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            area = area ?: throw Util.missingProperty("area", "area", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WeatherLocationChoice?) {
        // Null is not written as JSON null; callers needing that must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.name("area")
        areaAdapter.toJson(writer, value.area)
        writer.endObject()
    }
}

/*
 * Converts WeatherLocation to and from a JSON object with four string keys. Two of those keys,
 * citycode and administrativearea, are lowercase, while the Kotlin properties are camel case. One
 * String adapter serves all four fields. fromJson gathers values in nullable locals while scanning
 * keys in any order, and builds the object only once each key has a non-null value. toJson writes
 * the four keys in a fixed order.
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
class WeatherLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherLocation>() {
    /**
     * Positions 0 to 3 match the when branches below, and the JSON names must appear here, e.g.
     * "citycode" rather than "cityCode".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("citycode", "cityName", "administrativearea", "country")

    /**
     * A single String adapter is reused for every field because all four share the same type and
     * annotations, even though it is requested under the first field's name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cityCode")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeatherLocation)"
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): WeatherLocation {
        var cityCode: String? = null
        var cityName: String? = null
        var administrativeArea: String? = null
        var country: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name yields -1 and is skipped along with its value, e.g. an extra "lat"
            // key is ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    if (cityCode == null) {
                        // Util.unexpectedNull takes the Kotlin name first and the JSON name
                        // second, so for citycode the error shows both spellings.
                        throw Util.unexpectedNull("cityCode", "citycode", reader)
                    }
                }
                1 -> {
                    cityName = stringAdapter.fromJson(reader)
                    if (cityName == null) {
                        throw Util.unexpectedNull("cityName", "cityName", reader)
                    }
                }
                2 -> {
                    administrativeArea = stringAdapter.fromJson(reader)
                    if (administrativeArea == null) {
                        throw Util.unexpectedNull("administrativeArea", "administrativearea", reader)
                    }
                }
                3 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                }
            }
        }
        reader.endObject()

        // A missing key, such as an object lacking "country", throws here rather than falling back
        // to a default, since every property is non-null and has no default.
        return WeatherLocation(
            cityCode = cityCode ?: throw Util.missingProperty("cityCode", "citycode", reader),
            cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
            administrativeArea = administrativeArea ?: throw Util.missingProperty("administrativeArea", "administrativearea", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WeatherLocation?) {
        // Null is rejected instead of written; wrap the adapter with nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output uses the same JSON names the reader expects, so passing a value through toJson
        // and then fromJson gives back an equal object.
        writer.name("citycode")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("cityName")
        stringAdapter.toJson(writer, value.cityName)
        writer.name("administrativearea")
        stringAdapter.toJson(writer, value.administrativeArea)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.endObject()
    }
}

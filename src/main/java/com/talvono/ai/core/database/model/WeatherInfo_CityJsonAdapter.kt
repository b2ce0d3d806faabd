package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both keys, "cityName" and "timezone", are required; unknown keys are skipped.
 */
class WeatherInfo_CityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.City>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cityName", "timezone")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cityName")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.City)"

    override fun fromJson(reader: JsonReader): WeatherInfo.City {
        var cityName: String? = null
        var timezone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cityName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cityName", "cityName", reader)
                1 -> timezone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezone", "timezone", reader)
            }
        }
        reader.endObject()
        return WeatherInfo.City(
            cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.City?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cityName")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.endObject()
    }
}

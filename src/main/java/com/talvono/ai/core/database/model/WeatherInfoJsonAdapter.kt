package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The outer envelope: "data" may be null or absent, and other top-level keys are ignored.
 */
class WeatherInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<WeatherInfo.WeatherInfoDataOuter?> =
        moshi.adapter(WeatherInfo.WeatherInfoDataOuter::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo)"

    override fun fromJson(reader: JsonReader): WeatherInfo {
        var data_: WeatherInfo.WeatherInfoDataOuter? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data_ = dataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WeatherInfo(data = data_)
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}

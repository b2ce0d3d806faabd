/*
 * Converts WeatherInfo.WeatherInfoDataOuter to and from JSON; it is a wrapper whose single JSON
 * key "data" holds a WeatherInfoData object. Parsing unwraps that one key through the
 * WeatherInfoData adapter from the Moshi instance and ignores any sibling keys. Writing emits only
 * "data". A missing or null "data" throws, naming the local data_ as the property and "data" as
 * the JSON key.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherInfo_WeatherInfoDataOuterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.WeatherInfoDataOuter>() {
    private val options: Options = Options.of("data")

    private val dataAdapter: JsonAdapter<WeatherInfo.WeatherInfoData?> = moshi.adapter(WeatherInfo.WeatherInfoData::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.WeatherInfoDataOuter)"

    override fun fromJson(reader: JsonReader): WeatherInfo.WeatherInfoDataOuter {
        var data_: WeatherInfo.WeatherInfoData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys next to "data" are dropped unread, so for {"code":0,"data":{...}} only
                    // the nested object is parsed.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = dataAdapter.fromJson(reader)
                    if (data_ == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        reader.endObject()
        return WeatherInfo.WeatherInfoDataOuter(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.WeatherInfoDataOuter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}

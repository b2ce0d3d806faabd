/*
 * Converts WeatherInfo.DailyWeather.Condition to and from a JSON object holding one int key,
 * "cnweatherid". Reading skips any other keys, keeps the last cnweatherid if the key repeats, and
 * throws if the key is absent or null. Writing emits exactly that one key and throws on a null
 * value.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherInfo_DailyWeather_ConditionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.DailyWeather.Condition>() {
    private val options: Options = Options.of("cnweatherid")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cnweatherid")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.DailyWeather.Condition)"

    override fun fromJson(reader: JsonReader): WeatherInfo.DailyWeather.Condition {
        var cnweatherid: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped along
                    // with its value. For {"text":"x","cnweatherid":7} the first key is skipped
                    // and the result is Condition(cnweatherid = 7).
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cnweatherid = intAdapter.fromJson(reader)
                    if (cnweatherid == null) {
                        throw Util.unexpectedNull("cnweatherid", "cnweatherid", reader)
                    }
                }
            }
        }
        reader.endObject()
        return WeatherInfo.DailyWeather.Condition(
            cnweatherid = cnweatherid ?: throw Util.missingProperty("cnweatherid", "cnweatherid",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.DailyWeather.Condition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cnweatherid")
        intAdapter.toJson(writer, value_.cnweatherid)
        writer.endObject()
    }
}

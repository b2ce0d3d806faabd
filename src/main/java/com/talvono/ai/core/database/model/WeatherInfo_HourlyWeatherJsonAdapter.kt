/*
 * Converts WeatherInfo.HourlyWeather to and from a JSON object with a long "date" and the int keys
 * "cnweatherid" and "temp". The Kotlin property temperature is stored under the shorter JSON name
 * "temp", so fromJson and toJson both map between the two names, and error messages give both. One
 * int adapter is shared by cnweatherid and temperature. All three keys are required when reading,
 * and unknown keys are skipped.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherInfo_HourlyWeatherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.HourlyWeather>() {
    private val options: Options = Options.of("date", "cnweatherid", "temp")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "date")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cnweatherid")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.HourlyWeather)"

    override fun fromJson(reader: JsonReader): WeatherInfo.HourlyWeather {
        var date: Long? = null
        var cnweatherid: Int? = null
        var temperature: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // date is kept as a long exactly as it was read; no unit or time zone is
                    // applied here.
                    date = longAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                1 -> {
                    cnweatherid = intAdapter.fromJson(reader)
                    if (cnweatherid == null) {
                        throw Util.unexpectedNull("cnweatherid", "cnweatherid", reader)
                    }
                }
                // The JSON key "temp" fills the local temperature. A payload that uses
                // "temperature" as the key falls into the -1 branch and then fails as a missing
                // "temp".
                2 -> {
                    temperature = intAdapter.fromJson(reader)
                    if (temperature == null) {
                        throw Util.unexpectedNull("temperature", "temp", reader)
                    }
                }
            }
        }
        reader.endObject()
        return WeatherInfo.HourlyWeather(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            cnweatherid = cnweatherid ?: throw Util.missingProperty("cnweatherid", "cnweatherid",
                    reader),
            temperature = temperature ?: throw Util.missingProperty("temperature", "temp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.HourlyWeather?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        longAdapter.toJson(writer, value_.date)
        writer.name("cnweatherid")
        intAdapter.toJson(writer, value_.cnweatherid)
        // Written under "temp" rather than the property name, so the output round-trips through
        // fromJson above.
        writer.name("temp")
        intAdapter.toJson(writer, value_.temperature)
        writer.endObject()
    }
}

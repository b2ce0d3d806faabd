/*
 * Converts WeatherInfo.Hourly to and from a JSON object whose only key, "hourlyweathers", holds an
 * array of HourlyWeather objects. Each element is handled by the adapter the Moshi instance
 * returns for that type. Reading ignores other keys and throws if the array is missing or null.
 * Writing always emits the key, even for an empty list.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WeatherInfo_HourlyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.Hourly>() {
    private val options: Options = Options.of("hourlyweathers")

    /**
     * Built once for the parameterized type List<WeatherInfo.HourlyWeather> so that the element
     * type survives erasure; a plain List::class.java would not tell Moshi how to read the
     * elements.
     */
    private val hourlyWeathersAdapter: JsonAdapter<List<WeatherInfo.HourlyWeather>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WeatherInfo.HourlyWeather::class.java), emptySet(),
            "hourlyWeathers")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.Hourly)"

    override fun fromJson(reader: JsonReader): WeatherInfo.Hourly {
        var hourlyWeathers: List<WeatherInfo.HourlyWeather>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hourlyWeathers = hourlyWeathersAdapter.fromJson(reader)
                    if (hourlyWeathers == null) {
                        throw Util.unexpectedNull("hourlyWeathers", "hourlyweathers", reader)
                    }
                }
            }
        }
        reader.endObject()
        return WeatherInfo.Hourly(
            hourlyWeathers = hourlyWeathers ?: throw Util.missingProperty("hourlyWeathers",
                    "hourlyweathers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.Hourly?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hourlyweathers")
        hourlyWeathersAdapter.toJson(writer, value_.hourlyWeathers)
        writer.endObject()
    }
}

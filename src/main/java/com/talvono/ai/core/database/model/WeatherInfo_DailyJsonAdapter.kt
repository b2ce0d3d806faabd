/*
 * Converts WeatherInfo.Daily to and from a JSON object whose single key "dailyweathers" holds an
 * array of DailyWeather objects. The list adapter is built once from the Moshi instance for
 * List<WeatherInfo.DailyWeather>, so each element goes through whichever DailyWeather adapter that
 * instance supplies. Reading ignores other keys and fails if "dailyweathers" is missing or null.
 * An empty array is accepted and gives an empty list.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WeatherInfo_DailyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.Daily>() {
    private val options: Options = Options.of("dailyweathers")

    private val dailyWeathersAdapter: JsonAdapter<List<WeatherInfo.DailyWeather>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WeatherInfo.DailyWeather::class.java), emptySet(),
            "dailyWeathers")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.Daily)"

    override fun fromJson(reader: JsonReader): WeatherInfo.Daily {
        var dailyWeathers: List<WeatherInfo.DailyWeather>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dailyWeathers = dailyWeathersAdapter.fromJson(reader)
                    if (dailyWeathers == null) {
                        // The error names both the Kotlin property dailyWeathers and the JSON key
                        // dailyweathers, which differ only in case. For {"dailyweathers":null} the
                        // error is raised here rather than at the missing-property check.
                        throw Util.unexpectedNull("dailyWeathers", "dailyweathers", reader)
                    }
                }
            }
        }
        reader.endObject()
        return WeatherInfo.Daily(
            dailyWeathers = dailyWeathers ?: throw Util.missingProperty("dailyWeathers",
                    "dailyweathers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.Daily?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dailyweathers")
        dailyWeathersAdapter.toJson(writer, value_.dailyWeathers)
        writer.endObject()
    }
}

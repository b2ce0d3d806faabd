/*
 * Converts WeatherInfo.DailyWeather to and from a JSON object with five required keys: a long
 * "publictime", the ints "maxtemp" and "mintemp", and two nested condition objects for day and
 * night. Three adapters are taken from the Moshi instance once and reused: one for the long, one
 * shared by both temperatures and one shared by both conditions. fromJson fills a nullable local
 * for each key as the keys arrive in any order, and skips unknown keys. Only after endObject does
 * it check that all five were seen. toJson writes the keys back in the order the Options list
 * declares.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherInfo_DailyWeatherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.DailyWeather>() {
    /**
     * Indices 0 to 4 here match the when branches in fromJson, so inserting a name in the middle
     * shifts every later branch.
     */
    private val options: Options = Options.of("publictime", "maxtemp", "mintemp", "conditionDay",
            "conditionNight")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "publictime")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "maxtemp")

    /**
     * Resolves the adapter for WeatherInfo.DailyWeather.Condition, which is a different type from
     * WeatherInfo.Condition and carries only cnweatherid.
     */
    private val conditionAdapter: JsonAdapter<WeatherInfo.DailyWeather.Condition?> = moshi.adapter(WeatherInfo.DailyWeather.Condition::class.java, emptySet(), "conditionDay")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.DailyWeather)"

    override fun fromJson(reader: JsonReader): WeatherInfo.DailyWeather {
        var publictime: Long? = null
        var maxtemp: Int? = null
        var mintemp: Int? = null
        var conditionDay: WeatherInfo.DailyWeather.Condition? = null
        var conditionNight: WeatherInfo.DailyWeather.Condition? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    publictime = longAdapter.fromJson(reader)
                    if (publictime == null) {
                        throw Util.unexpectedNull("publictime", "publictime", reader)
                    }
                }
                1 -> {
                    // maxtemp and mintemp are read by the same int adapter and are never compared,
                    // so a day where mintemp exceeds maxtemp is still accepted.
                    maxtemp = intAdapter.fromJson(reader)
                    if (maxtemp == null) {
                        throw Util.unexpectedNull("maxtemp", "maxtemp", reader)
                    }
                }
                2 -> {
                    mintemp = intAdapter.fromJson(reader)
                    if (mintemp == null) {
                        throw Util.unexpectedNull("mintemp", "mintemp", reader)
                    }
                }
                3 -> {
                    conditionDay = conditionAdapter.fromJson(reader)
                    if (conditionDay == null) {
                        throw Util.unexpectedNull("conditionDay", "conditionDay", reader)
                    }
                }
                4 -> {
                    conditionNight = conditionAdapter.fromJson(reader)
                    if (conditionNight == null) {
                        throw Util.unexpectedNull("conditionNight", "conditionNight", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so when several keys are missing the error names
        // the first one in this list. For example, an input with only maxtemp reports publictime.
        return WeatherInfo.DailyWeather(
            publictime = publictime ?: throw Util.missingProperty("publictime", "publictime", reader),
            maxtemp = maxtemp ?: throw Util.missingProperty("maxtemp", "maxtemp", reader),
            mintemp = mintemp ?: throw Util.missingProperty("mintemp", "mintemp", reader),
            conditionDay = conditionDay ?: throw Util.missingProperty("conditionDay", "conditionDay",
                    reader),
            conditionNight = conditionNight ?: throw Util.missingProperty("conditionNight",
                    "conditionNight", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.DailyWeather?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publictime")
        longAdapter.toJson(writer, value_.publictime)
        writer.name("maxtemp")
        intAdapter.toJson(writer, value_.maxtemp)
        writer.name("mintemp")
        intAdapter.toJson(writer, value_.mintemp)
        writer.name("conditionDay")
        conditionAdapter.toJson(writer, value_.conditionDay)
        writer.name("conditionNight")
        conditionAdapter.toJson(writer, value_.conditionNight)
        writer.endObject()
    }
}

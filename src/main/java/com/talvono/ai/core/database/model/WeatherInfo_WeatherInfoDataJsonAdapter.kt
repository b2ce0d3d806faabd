/*
 * Converts WeatherInfo.WeatherInfoData to and from JSON. It groups a condition, a city, daily
 * forecasts and hourly forecasts under the keys "condition", "city", "dailys" and "hourlys". Each
 * key is delegated to the adapter the Moshi instance provides for its type, so parsing descends
 * into the Condition, City, Daily and Hourly adapters in turn. All four keys are required, and a
 * missing or null one aborts the whole parse, so a single bad nested object fails the entire
 * payload. Keys may come in any order, and unknown keys are skipped.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherInfo_WeatherInfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.WeatherInfoData>() {
    private val options: Options = Options.of("condition", "city", "dailys", "hourlys")

    private val conditionAdapter: JsonAdapter<WeatherInfo.Condition?> = moshi.adapter(WeatherInfo.Condition::class.java, emptySet(), "condition")

    /**
     * WeatherInfo.City gets its own adapter from the Moshi instance, so its JSON shape is decided
     * there, not here.
     */
    private val cityAdapter: JsonAdapter<WeatherInfo.City?> = moshi.adapter(WeatherInfo.City::class.java, emptySet(), "city")

    private val dailyAdapter: JsonAdapter<WeatherInfo.Daily?> = moshi.adapter(WeatherInfo.Daily::class.java, emptySet(), "dailys")

    private val hourlyAdapter: JsonAdapter<WeatherInfo.Hourly?> = moshi.adapter(WeatherInfo.Hourly::class.java, emptySet(), "hourlys")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.WeatherInfoData)"

    override fun fromJson(reader: JsonReader): WeatherInfo.WeatherInfoData {
        var condition: WeatherInfo.Condition? = null
        var city: WeatherInfo.City? = null
        // The locals daily and hourly feed the properties dailys and hourlys. The error messages
        // use the property names, so a missing "dailys" key reports dailys.
        var daily: WeatherInfo.Daily? = null
        var hourly: WeatherInfo.Hourly? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    condition = conditionAdapter.fromJson(reader)
                    if (condition == null) {
                        throw Util.unexpectedNull("condition", "condition", reader)
                    }
                }
                1 -> {
                    city = cityAdapter.fromJson(reader)
                    if (city == null) {
                        throw Util.unexpectedNull("city", "city", reader)
                    }
                }
                2 -> {
                    daily = dailyAdapter.fromJson(reader)
                    if (daily == null) {
                        throw Util.unexpectedNull("dailys", "dailys", reader)
                    }
                }
                3 -> {
                    hourly = hourlyAdapter.fromJson(reader)
                    if (hourly == null) {
                        throw Util.unexpectedNull("hourlys", "hourlys", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run in argument order after the whole object has been read, so for an input
        // holding only "city" the thrown error names condition first.
        return WeatherInfo.WeatherInfoData(
            condition = condition ?: throw Util.missingProperty("condition", "condition", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            dailys = daily ?: throw Util.missingProperty("dailys", "dailys", reader),
            hourlys = hourly ?: throw Util.missingProperty("hourlys", "hourlys", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.WeatherInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("condition")
        conditionAdapter.toJson(writer, value_.condition)
        writer.name("city")
        cityAdapter.toJson(writer, value_.city)
        writer.name("dailys")
        dailyAdapter.toJson(writer, value_.dailys)
        writer.name("hourlys")
        hourlyAdapter.toJson(writer, value_.hourlys)
        writer.endObject()
    }
}

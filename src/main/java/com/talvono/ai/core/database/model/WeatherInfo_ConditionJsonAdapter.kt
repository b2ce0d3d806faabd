/*
 * Converts WeatherInfo.Condition to and from a JSON object with the keys "temperature" and
 * "cnweatherid". Both keys are read and written as ints through one adapter taken from the Moshi
 * instance. fromJson accepts the keys in any order, keeps the last value when a key repeats, and
 * skips unknown keys. It builds the Condition only after endObject, and throws if either key was
 * absent or null. toJson writes the two keys in a fixed order and rejects a null value.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherInfo_ConditionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherInfo.Condition>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches below
     * must stay in the same order.
     */
    private val options: Options = Options.of("temperature", "cnweatherid")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "temperature")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherInfo.Condition)"

    override fun fromJson(reader: JsonReader): WeatherInfo.Condition {
        var temperature: Int? = null
        var cnweatherid: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped here to keep the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    temperature = intAdapter.fromJson(reader)
                    if (temperature == null) {
                        throw Util.unexpectedNull("temperature", "temperature", reader)
                    }
                }
                1 -> {
                    cnweatherid = intAdapter.fromJson(reader)
                    if (cnweatherid == null) {
                        throw Util.unexpectedNull("cnweatherid", "cnweatherid", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"temperature":21} the loop ends with cnweatherid still null, so the elvis below
        // throws a missing-property error instead of building a Condition.
        return WeatherInfo.Condition(
            temperature = temperature ?: throw Util.missingProperty("temperature",
                    "temperature", reader),
            cnweatherid = cnweatherid ?: throw Util.missingProperty("cnweatherid", "cnweatherid",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherInfo.Condition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("temperature")
        intAdapter.toJson(writer, value_.temperature)
        writer.name("cnweatherid")
        intAdapter.toJson(writer, value_.cnweatherid)
        writer.endObject()
    }
}

/*
 * Converts Date values to and from JSON strings in the form yyyy-MM-dd HH:mm:ss, using US locale
 * rules and the device's default time zone; reading and writing share one formatter.
 */
package com.talvono.ai.core.network.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatAdapter : JsonAdapter<Date>() {

    /**
     * SimpleDateFormat is not thread-safe, so every parse and format below locks on this shared
     * instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        return try {
            synchronized(dateFormat) {
                dateFormat.parse(reader.nextString())
            }
        } catch (_: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value != null) {
            synchronized(dateFormat) {
                writer.value(dateFormat.format(value))
            }
        } else {
            writer.nullValue()
        }
    }
}

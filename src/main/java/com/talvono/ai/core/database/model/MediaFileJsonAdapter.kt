/*
 * Converts MediaFile to and from a two-key JSON object. Keys may come in any order; they are read
 * into locals, and the object is built only after the JSON object ends. Both localPath and
 * remotePath are required, so an explicit null or an absent key each throws. Unknown keys are
 * skipped.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Generated JSON adapter for MediaFile.
class MediaFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaFile>() {
    /**
     * Index 0 maps to localPath and index 1 to remotePath in the when below.
     */
    private val options: Options = Options.of("localPath", "remotePath")

    /**
     * Shared by both fields. An empty string is accepted, and getPath then treats a blank
     * localPath as a reason to use remotePath.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "localPath")

    override fun toString(): String = "GeneratedJsonAdapter(MediaFile)"

    override fun fromJson(reader: JsonReader): MediaFile {
        var localPath: String? = null
        var remotePath: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localPath",
                        "localPath", reader)
                1 -> remotePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remotePath",
                        "remotePath", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"localPath":"a"} reaches this point with remotePath still null and throws
        // missingProperty for remotePath.
        return MediaFile(
            localPath = localPath ?: throw Util.missingProperty("localPath", "localPath", reader),
            remotePath = remotePath ?: throw Util.missingProperty("remotePath", "remotePath", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, localPath first.
        writer.beginObject()
        writer.name("localPath")
        stringAdapter.toJson(writer, value.localPath)
        writer.name("remotePath")
        stringAdapter.toJson(writer, value.remotePath)
        writer.endObject()
    }
}

/*
 * Converts DocumentInfo to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed options table and passes the value to a per-type adapter. It builds the object only after
 * the whole JSON object has been read, so key order does not matter. name, type, size and
 * documentPath are required and must not be null, while mimeType is optional.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DocumentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentInfo>() {
    /**
     * Positions here select the cases in fromJson, from name at 0 to mimeType at 4.
     */
    private val options = JsonReader.Options.of("name", "type", "size", "documentPath", "mimeType")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")
    private val longAdapter = moshi.adapter<Long?>(Long::class.java, emptySet(), "size")
    private val mediaFileAdapter = moshi.adapter<MediaFile?>(MediaFile::class.java, emptySet(), "documentPath")
    /**
     * Same type as stringAdapter, but its null results are kept because mimeType is optional.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "mimeType")

    override fun fromJson(reader: JsonReader): DocumentInfo {
        // Each field starts null so that a missing key can be detected when the object is built.
        var name: String? = null
        var type: String? = null
        var size: Long? = null
        var documentPath: MediaFile? = null
        var mimeType: String? = null
        reader.beginObject()

        // A key that appears twice keeps its last value, because each match simply reassigns the
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails at once, with the field named in the
                // error.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "type", reader)
                2 -> size = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("size", "size", reader)
                3 -> documentPath = mediaFileAdapter.fromJson(reader)
                    ?: throw unexpectedNull("documentPath", "documentPath",
                        reader)
                // An explicit null leaves mimeType null, the same as when the key is absent.
                4 -> mimeType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // A key that is not in options is skipped along with its value, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }

        reader.endObject()
        // A required field that never appeared fails here, after the object is closed. An object
        // with only name and type fails on size.
        return DocumentInfo(
            name = name ?: throw missingProperty("name", "name", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            size = size ?: throw missingProperty("size", "size", reader),
            documentPath = documentPath ?: throw missingProperty("documentPath",
                "documentPath", reader),
            mimeType = mimeType,
        )
    }

    override fun toJson(writer: JsonWriter, value: DocumentInfo?) {
        // Null is refused instead of being written, so a nullSafe wrapper must handle null before
        // this adapter is called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("type")
            stringAdapter.toJson(writer, value.type)
            writer.name("size")
            longAdapter.toJson(writer, value.size)
            writer.name("documentPath")
            mediaFileAdapter.toJson(writer, value.documentPath)
            writer.name("mimeType")
            nullableStringAdapter.toJson(writer, value.mimeType)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 34 only presizes the builder, from 21 characters for the prefix, 12 for DocumentInfo and
        // 1 for the bracket.
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("DocumentInfo")
            append(')')
        }
    }
}

/*
 * Converts InstructionInfo to and from a JSON object, using one Moshi adapter per value type.
 * fromJson collects each key into a local variable and builds the object only after the whole
 * object is read, so key order in the input does not matter. instruction, intent and tip must be
 * present and non-null, while packageName and entity may be absent or null.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Generated JSON adapter for InstructionInfo.
class InstructionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstructionInfo>() {
    /**
     * The key order here fixes the indexes selectName returns, so reordering it means renumbering
     * the when branches in fromJson.
     */
    private val options: Options = Options.of("instruction", "intent", "packageName", "entity", "tip")

    /**
     * This single non-null String adapter serves all three required fields: instruction, intent
     * and tip.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "instruction")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "packageName")

    /**
     * Resolved for Map<String, String>, so entity must be a JSON object whose values are strings.
     */
    private val entityAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "entity")

    override fun toString(): String = "GeneratedJsonAdapter(InstructionInfo)"

    override fun fromJson(reader: JsonReader): InstructionInfo {
        var instruction: String? = null
        var intent: String? = null
        var packageName: String? = null
        var entity: Map<String, String>? = null
        var tip: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 to 4 follow the options order, and -1 means the key is not one of the
            // five.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once; for example,
                // {"instruction": null} throws here rather than at construction.
                0 -> instruction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instruction",
                        "instruction", reader)
                1 -> intent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intent", "intent",
                        reader)
                2 -> packageName = nullableStringAdapter.fromJson(reader)
                3 -> entity = entityAdapter.fromJson(reader)
                4 -> tip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tip", "tip", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that were never seen stay null, so an absent required key throws missingProperty
        // here, after the whole object has been consumed.
        return InstructionInfo(
            instruction = instruction ?: throw Util.missingProperty("instruction", "instruction", reader),
            intent = intent ?: throw Util.missingProperty("intent", "intent", reader),
            packageName = packageName,
            entity = entity,
            tip = tip ?: throw Util.missingProperty("tip", "tip", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InstructionInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in declaration order, whatever order they were read in.
        writer.beginObject()
        writer.name("instruction")
        stringAdapter.toJson(writer, value.instruction)
        writer.name("intent")
        stringAdapter.toJson(writer, value.intent)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value.packageName)
        writer.name("entity")
        entityAdapter.toJson(writer, value.entity)
        writer.name("tip")
        stringAdapter.toJson(writer, value.tip)
        writer.endObject()
    }
}

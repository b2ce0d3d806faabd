/*
 * Reads and writes ModelMessage as a JSON object with Moshi, handing each field to a sub-adapter
 * resolved once from the Moshi instance at construction. fromJson collects fields by name, rejects
 * a missing or null text or type, and tracks in a bit mask which optional keys appeared. When
 * every optional key was present it calls the primary constructor; otherwise it reflectively calls
 * Kotlin's synthetic defaults constructor so that omitted parameters receive their declared
 * defaults. toJson writes every field in declaration order.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelMessage>() {

    /**
     * The positions here are the values selectName returns in fromJson, so reordering these names
     * requires reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text", "type", "imageList", "instructionInfo", "searchResult",
        "weatherLocations", "weatherInfo", "suggestions", "errorCode",
    )

    /**
     * Shared by text and type, which are both non-null in ModelMessage, so a JSON null read
     * through it is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "text"
    )

    private val listOfMediaFileAdapter: JsonAdapter<List<MediaFile>?> =
        moshi.adapter<List<MediaFile>?>(
            Types.newParameterizedType(List::class.java, MediaFile::class.java),
            emptySet(),
            "imageList",
        )

    private val instructionInfoAdapter: JsonAdapter<InstructionInfo?> =
        moshi.adapter<InstructionInfo?>(
            InstructionInfo::class.java, emptySet(), "instructionInfo",
        )

    private val searchResultAdapter: JsonAdapter<SearchResult?> = moshi.adapter<SearchResult?>(
        SearchResult::class.java, emptySet(), "searchResult",
    )

    private val weatherLocationsAdapter: JsonAdapter<WeatherLocations?> =
        moshi.adapter<WeatherLocations?>(
            WeatherLocations::class.java, emptySet(), "weatherLocations",
        )

    private val weatherInfoAdapter: JsonAdapter<WeatherInfo?> = moshi.adapter<WeatherInfo?>(
        WeatherInfo::class.java, emptySet(), "weatherInfo",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "suggestions",
    )

    /**
     * Kept separate from stringAdapter because errorCode accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "errorCode",
    )

    @Volatile
    private var cachedConstructor: Constructor<ModelMessage>? = null

    override fun fromJson(reader: JsonReader): ModelMessage {
        var text: String? = null
        var type: String? = null

        var imageList: List<MediaFile>? = null
        var instructionInfo: InstructionInfo? = null
        var searchResult: SearchResult? = null
        var weatherLocations: WeatherLocations? = null
        var weatherInfo: WeatherInfo? = null

        var suggestions: List<String>? = null
        var errorCode: String? = null

        // Bit i stands for constructor parameter i, and a set bit tells the synthetic constructor
        // to use that parameter's default. Starting at -1 marks every parameter as defaulted, and
        // each optional key found clears its bit, even when its value is JSON null.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        // A later duplicate key overwrites the earlier value, and an explicit null
                        // fails at once with the reader's path.
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                2 -> {
                    imageList = listOfMediaFileAdapter.fromJson(reader)
                    // Clears bit 2, the imageList parameter; the following branches clear bits 3
                    // through 8 in the same way.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    instructionInfo = instructionInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    searchResult = searchResultAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    weatherLocations = weatherLocationsAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    weatherInfo = weatherInfoAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    suggestions = listOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    errorCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xfffffe03 is -1 with bits 2 through 8 cleared, meaning every optional key appeared;
        // bits 0 and 1 are never cleared because text and type have no defaults. Example: a
        // payload with only text, type and errorCode leaves the mask at 0xfffffeff, which differs,
        // so the reflective branch runs.
        if (mask == 0xfffffe03.toInt()) {
            // A missing text or type still fails here with missingProperty, after the whole object
            // has been consumed.
            return ModelMessage(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                imageList = imageList,
                instructionInfo = instructionInfo,
                searchResult = searchResult,
                weatherLocations = weatherLocations,
                weatherInfo = weatherInfo,
                suggestions = suggestions,
                errorCode = errorCode,
            )
        } else {
            // Reading into a local means the volatile field is read only once per call.
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                localConstructor = ModelMessage::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    InstructionInfo::class.java,
                    SearchResult::class.java,
                    WeatherLocations::class.java,
                    WeatherInfo::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    cachedConstructor = it
                }
            }

            // The mask makes omitted optional parameters take their declared defaults, and the
            // trailing null fills the DefaultConstructorMarker slot that the synthetic signature
            // requires.
            return localConstructor.newInstance(
                text ?: throw Util.missingProperty("text", "text", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                imageList,
                instructionInfo,
                searchResult,
                weatherLocations,
                weatherInfo,
                suggestions,
                errorCode,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written for all nine fields, including null optionals; whether those appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("imageList")
        listOfMediaFileAdapter.toJson(writer, value.imageList)

        writer.name("instructionInfo")
        instructionInfoAdapter.toJson(writer, value.instructionInfo)

        writer.name("searchResult")
        searchResultAdapter.toJson(writer, value.searchResult)

        writer.name("weatherLocations")
        weatherLocationsAdapter.toJson(writer, value.weatherLocations)

        writer.name("weatherInfo")
        weatherInfoAdapter.toJson(writer, value.weatherInfo)

        writer.name("suggestions")
        listOfStringAdapter.toJson(writer, value.suggestions)

        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value.errorCode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelMessage)"

}

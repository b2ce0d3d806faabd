/*
 * Holds one model reply as a raw text payload tagged with a type string, and turns that payload
 * into structured fields. The capability checks and format all switch on the same type strings, so
 * a new type must be added to each of them to behave the same way. format reads JSON out of text
 * with the given Moshi instance and returns a copy with the matching field filled.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
@Keep
data class ModelMessage(
    val text: String,
    val type: String,
    val imageList: List<MediaFile>? = null,
    val instructionInfo: InstructionInfo? = null,
    val searchResult: SearchResult? = null,
    val weatherLocations: WeatherLocations? = null,
    val weatherInfo: WeatherInfo? = null,
    val suggestions: List<String>? = null,
    val errorCode: String? = null,
) {

    /**
     * Image replies can be shared and re-answered but not copied, while weather_locations and
     * application types get none of these three actions.
     */
    fun allowCopy(): Boolean =
        (type == "text" || type == "search" || type == "weather_information")

    fun allowShare(): Boolean =
        (type == "text" || type == "search" || type == "image" || type == "weather_information")

    fun allowReAnswer(): Boolean =
        (type == "text" || type == "search" || type == "image" || type == "weather_information")

    fun onlyText(): Boolean =
        (type == "text" || type == "application")

    fun format(moshi: Moshi): ModelMessage {
        return when (type) {
            "text" -> {
                this
            }

            "application" -> {
                // If parsing fails, yields null, or the tip is null, the original text is kept;
                // otherwise the tip replaces the text.
                val instructionInfo = runCatching {
                    moshi.adapter(InstructionInfo::class.java).fromJson(text)
                }.getOrNull()
                copy(text = instructionInfo?.tip ?: this.text, instructionInfo = instructionInfo)
            }

            "search" -> {
                val searchResult = runCatching {
                    moshi.adapter(SearchResult::class.java).fromJson(text)
                }.getOrNull()
                // Text is cleared even when parsing failed, so a bad payload leaves both text and
                // searchResult empty.
                copy(text = "", searchResult = searchResult)
            }

            "image" -> {
                // The text is taken as the image's remote URI. The local path is left empty.
                copy(imageList = listOf(MediaFile(localPath = "", remotePath = text)))
            }

            "weather_information" -> {
                val weatherInfo = runCatching {
                    moshi.adapter(WeatherInfo::class.java).fromJson(text)
                }.getOrNull()
                copy(text = "", weatherInfo = weatherInfo)
            }

            "weather_locations" -> {
                val weatherLocations = runCatching {
                    moshi.adapter(WeatherLocations::class.java).fromJson(text)
                }.getOrNull()
                copy(text = "", weatherLocations = weatherLocations)
            }

            else -> {
                // Unknown types pass through unchanged, as text messages do.
                this
            }
        }
    }

}

/*
 * Holds one location's city code, name, administrative area and country, where two JSON keys are
 * lowercase forms of the camel-case property names.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WeatherLocation(
    @Json(name = "citycode") val cityCode : String,
    val cityName : String,
    @Json(name = "administrativearea") val administrativeArea : String,
    val country: String,
)

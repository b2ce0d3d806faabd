/*
 * Holds a list of WeatherLocation entries together with a question template string.
 */
package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WeatherLocations(
    val list: List<WeatherLocation>,
    val questionTemplate : String
)

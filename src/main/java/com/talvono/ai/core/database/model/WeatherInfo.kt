package com.talvono.ai.core.database.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The weather_information payload: {"data": {"data": {condition, city, dailys, hourlys}}}. Only
 * the outer data may be null or absent; every nested field is required. Each class is read by the
 * WeatherInfo_*JsonAdapter named after it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WeatherInfo(
    val data: WeatherInfoDataOuter?,
) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class WeatherInfoDataOuter(
        val data: WeatherInfoData,
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class WeatherInfoData(
        val condition: Condition,
        val city: City,
        val dailys: Daily,
        val hourlys: Hourly,
    )

    /**
     * timezone is a TimeZone ID such as "Asia/Shanghai"; the card shows days and hours in it.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class City(
        val cityName: String,
        val timezone: String,
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class Condition(
        val temperature: Int,
        val cnweatherid: Int,
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class Daily(
        @Json(name = "dailyweathers") val dailyWeathers: List<DailyWeather>,
    )

    /**
     * publictime is the day's time in epoch milliseconds.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class DailyWeather(
        val publictime: Long,
        val maxtemp: Int,
        val mintemp: Int,
        val conditionDay: Condition,
        val conditionNight: Condition,
    ) {
        @Keep
        @JsonClass(generateAdapter = true)
        data class Condition(
            val cnweatherid: Int,
        )
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class Hourly(
        @Json(name = "hourlyweathers") val hourlyWeathers: List<HourlyWeather>,
    )

    /**
     * date is the hour's time in epoch milliseconds.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class HourlyWeather(
        val date: Long,
        val cnweatherid: Int,
        @Json(name = "temp") val temperature: Int,
    )
}

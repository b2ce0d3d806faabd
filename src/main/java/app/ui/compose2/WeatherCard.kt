/*
 * Draws a weather card for a conversation message from the weather data nested inside a
 * MessageEntity. WeatherCard unwraps that data and shows the header, the city, the first day's
 * high, its icon, date, weekday and condition text. Below that it picks either an hourly or a
 * daily strip. Both strips turn their entries into TempInfo values, which ForecastItemRow draws as
 * a label, an icon and a temperature. Every date and hour uses the city's time zone, which
 * WeatherCard passes down, and weatherIconRes maps condition ids to drawables for both the card
 * and the strips.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvono.ai.R
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.WeatherInfo
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Composable
fun DailyForecastList(
    list: List<WeatherInfo.DailyWeather>,
    timeZone: TimeZone,
) {
    // The list is rebuilt on every composition from the incoming list. Each day becomes a type 0
    // TempInfo, which ForecastItemRow labels with a weekday, and its text is "min°/max°", so
    // mintemp 3 and maxtemp 11 give "3°/11°".
    val tempInfos: MutableList<TempInfo> = mutableListOf()
    for (dailyWeather in list) {
        val tempInfo = TempInfo(0, dailyWeather.publictime, "${dailyWeather.mintemp}°/${dailyWeather.maxtemp}°", dailyWeather.conditionDay.cnweatherid, timeZone)
        tempInfos.add(tempInfo)
    }

    // Day and hour strips share the same padding and 20dp spacing, so the card looks the same
    // whichever strip WeatherCard picks.
    LazyRow(modifier = Modifier.padding(horizontal = 14.dp).padding(bottom = 14.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        items(tempInfos) { tempInfo ->
            ForecastItemRow(tempInfo = tempInfo)
        }
    }
}

@Composable
fun HourlyForecastList (
    list: List<WeatherInfo.HourlyWeather>,
    timeZone: TimeZone,
) {
    // Each hour becomes a type 1 TempInfo. Any type other than 0 makes ForecastItemRow show an
    // hour label, and the text holds only that hour's temperature, for example "7°".
    val tempInfos: MutableList<TempInfo> = mutableListOf()
    for (hourlyWeather in list) {
        val tempInfo = TempInfo(1, hourlyWeather.date, "${hourlyWeather.temperature}°", hourlyWeather.cnweatherid, timeZone)
        tempInfos.add(tempInfo)
    }
    LazyRow(modifier = Modifier.padding(horizontal = 14.dp).padding(bottom = 14.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        items(tempInfos) { tempInfo ->
            ForecastItemRow(tempInfo = tempInfo)
        }
    }
}

@Composable
fun ForecastItemRow(
    tempInfo: TempInfo,
) {
    // The Calendar starts in the device's default zone. Setting the zone after the time keeps the
    // same instant, and later get calls work out their fields in the city's zone. For example,
    // 23:30 UTC in a UTC+8 zone reads as hour 7 of the next day.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = tempInfo.time
    calendar.timeZone = tempInfo.timeZone

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            // type 0 (daily entry) shows the weekday, any other type the hour
            text = when (tempInfo.type) {
                // DAY_OF_WEEK is always 1 to 7, so the six explicit cases plus else cover every
                // day, with else meaning Saturday.
                0 -> stringResource(when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> R.string.feature_conversation_weather_week_sunday
                    Calendar.MONDAY -> R.string.feature_conversation_weather_week_monday
                    Calendar.TUESDAY -> R.string.feature_conversation_weather_week_tuesday
                    Calendar.WEDNESDAY -> R.string.feature_conversation_weather_week_wednesday
                    Calendar.THURSDAY -> R.string.feature_conversation_weather_week_thursday
                    // The hour is not zero-padded and the minutes are dropped, so 7:45 shows as
                    // "7:00" and 14:10 as "14:00".
                    Calendar.FRIDAY -> R.string.feature_conversation_weather_week_friday
                    else -> R.string.feature_conversation_weather_week_saturday
                }) else -> "${calendar.get(Calendar.HOUR_OF_DAY)}:00"
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 13.sp),
        )
        // Condition ids without a mapping fall back to the default icon in weatherIconRes rather
        // than failing.
        Image(modifier = Modifier.size(18.dp), painter = painterResource(id = weatherIconRes(tempInfo.weatherType)), contentDescription = null)
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = tempInfo.temp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 13.sp),
        )
    }
}

@Composable
fun WeatherCard(entity: MessageEntity, modifier: Modifier) {
    // If any level of the nested payload is null, or the daily list is empty, the card draws
    // nothing at all, not even its frame.
    val modelMessage = entity.modelMessage ?: return
    val weatherInfo = modelMessage.weatherInfo ?: return
    val data = weatherInfo.data ?: return
    val dataData = data.data ?: return
    // The first daily entry drives the whole headline: the large number, icon, min/max text, date,
    // weekday and condition text.
    val weather = dataData.dailys.dailyWeathers.firstOrNull() ?: return
    // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad timezone string
    // shifts dates and hours rather than throwing.
    val timeZone = TimeZone.getTimeZone(dataData.city.timezone)
    val dailyWeathers = dataData.dailys.dailyWeathers
    val hourlyWeathers = dataData.hourlys.hourlyWeathers

    // The caller's modifier is applied first, so its size and placement constraints hold before
    // the rounded clip and background are added.
    Column(
        modifier = modifier.wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
    ) {
        Row(modifier = Modifier.padding(start = 14.dp, top = 10.dp)) {
            Image(modifier = Modifier.size(16.dp), painter = painterResource(id = R.mipmap.feature_conversation_ic_weather), contentDescription = null)
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = stringResource(id = R.string.feature_conversation_weather),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Text(
            modifier = Modifier.padding(start = 14.dp, top = 4.dp),
            text = dataData.city.cityName,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Row(modifier = Modifier.padding(start = 14.dp, end = 14.dp)) {
            // The large number is the first day's maxtemp, not a current reading. The degree sign
            // is a separate, smaller Text so it can have its own size.
            Text(
                text = weather.maxtemp.toString(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 56.sp, letterSpacing = 0.sp),
            )
            Text(
                text = "°",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 40.sp, letterSpacing = 0.sp),
            )
            // The Box stacks its two columns. The icon column sits at the start, while the second
            // column fills the width and aligns its content to the end, which puts the date,
            // weekday and condition text at the right edge of the same area.
            Box(modifier = Modifier.align(Alignment.CenterVertically).padding(start = 10.dp)) {
                Column {
                    Image(modifier = Modifier.size(28.dp), painter = painterResource(id = weatherIconRes(weather.conditionDay.cnweatherid)), contentDescription = null)
                    Text(
                        modifier = Modifier.padding(top = 12.dp),
                        text = "${weather.mintemp}°/${weather.maxtemp}°",
                        color = MaterialTheme.colorScheme.onTertiary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }

                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                    Text(
                        text = DateFormat.getDateInstance(DateFormat.MEDIUM).also {
                            it.timeZone = timeZone
                        }.format(Date().also {
                            it.time = weather.publictime
                        }),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(when (Calendar.getInstance().also {
                            it.timeInMillis = weather.publictime
                            it.timeZone = timeZone
                        }.get(Calendar.DAY_OF_WEEK)) {
                            Calendar.SUNDAY -> R.string.feature_conversation_weather_week_sunday
                            Calendar.MONDAY -> R.string.feature_conversation_weather_week_monday
                            Calendar.TUESDAY -> R.string.feature_conversation_weather_week_tuesday
                            Calendar.WEDNESDAY -> R.string.feature_conversation_weather_week_wednesday
                            Calendar.THURSDAY -> R.string.feature_conversation_weather_week_thursday
                            Calendar.FRIDAY -> R.string.feature_conversation_weather_week_friday
                            else -> R.string.feature_conversation_weather_week_saturday
                        }),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(when (weather.conditionDay.cnweatherid) {
                            0 -> R.string.feature_conversation_weather_0
                            1 -> R.string.feature_conversation_weather_1
                            2 -> R.string.feature_conversation_weather_2
                            3 -> R.string.feature_conversation_weather_3
                            4 -> R.string.feature_conversation_weather_4
                            5 -> R.string.feature_conversation_weather_5
                            6 -> R.string.feature_conversation_weather_6
                            7 -> R.string.feature_conversation_weather_7
                            8 -> R.string.feature_conversation_weather_8
                            9 -> R.string.feature_conversation_weather_9
                            10 -> R.string.feature_conversation_weather_10
                            11 -> R.string.feature_conversation_weather_11
                            12 -> R.string.feature_conversation_weather_12
                            13 -> R.string.feature_conversation_weather_13
                            14 -> R.string.feature_conversation_weather_14
                            15 -> R.string.feature_conversation_weather_15
                            16 -> R.string.feature_conversation_weather_16
                            17 -> R.string.feature_conversation_weather_17
                            18 -> R.string.feature_conversation_weather_18
                            19 -> R.string.feature_conversation_weather_19
                            20 -> R.string.feature_conversation_weather_20
                            21 -> R.string.feature_conversation_weather_21
                            22 -> R.string.feature_conversation_weather_22
                            23 -> R.string.feature_conversation_weather_23
                            24 -> R.string.feature_conversation_weather_24
                            25 -> R.string.feature_conversation_weather_25
                            26 -> R.string.feature_conversation_weather_26
                            27 -> R.string.feature_conversation_weather_27
                            28 -> R.string.feature_conversation_weather_28
                            29 -> R.string.feature_conversation_weather_29
                            30 -> R.string.feature_conversation_weather_30
                            31 -> R.string.feature_conversation_weather_31
                            53 -> R.string.feature_conversation_weather_53
                            else -> R.string.feature_conversation_weather_unknown
                        }),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }

        // The hourly strip is shown only for exactly one day with at least four hours of data. For
        // example, 1 day with 6 hours shows six hour items, while 1 day with 3 hours shows a daily
        // strip with one item. An empty daily list never reaches this point because of the earlier
        // return.
        if (dailyWeathers.size == 1 && hourlyWeathers.size >= 4) {
            HourlyForecastList(
                list = hourlyWeathers,
                timeZone = timeZone
            )
        } else {
            DailyForecastList(
                list = dailyWeathers,
                timeZone = timeZone
            )
        }
    }
}

/**
 * Maps a condition id to a drawable. Several ids share an icon, for example 6 and 19, or 10, 11,
 * 12, 23, 24 and 25. Any id outside the listed ones returns the fallback drawable, so callers
 * always get a valid resource.
 */
fun weatherIconRes(cnweatherid: Int): Int {
    return when (cnweatherid) {
        0 -> R.drawable.feature_conversation_ic_weather_sunny
        1 -> R.drawable.feature_conversation_ic_weather_cloudy
        2 -> R.drawable.feature_conversation_ic_weather_overcast
        3 -> R.drawable.feature_conversation_ic_weather_shower
        4 -> R.drawable.feature_conversation_ic_weather_thundeshower
        5 -> R.drawable.feature_conversation_ic_weather_thundeshowerhail
        // The ids in each comma-separated case share one drawable, so changing a single id's icon
        // means splitting it out into its own case.
        6, 19 -> R.drawable.feature_conversation_ic_weather_rainsnow
        7 -> R.drawable.feature_conversation_ic_weather_lightrain
        8, 21 -> R.drawable.feature_conversation_ic_weather_moderraterain
        9, 22 -> R.drawable.feature_conversation_ic_weather_heavyrain
        10, 11, 12, 23, 24, 25 -> R.drawable.feature_conversation_ic_weather_rainstorm
        13 -> R.drawable.feature_conversation_ic_weather_showersnow
        14 -> R.drawable.feature_conversation_ic_weather_lightsnow
        15, 26 -> R.drawable.feature_conversation_ic_weather_moderatesnow
        16, 17, 27, 28 -> R.drawable.feature_conversation_ic_weather_heavysnow
        18 -> R.drawable.feature_conversation_ic_weather_fog
        20, 30, 31 -> R.drawable.feature_conversation_ic_weather_sandstorm
        // 53 is the only listed id above 31, which matches the single id above 31 in WeatherCard's
        // condition strings.
        53 -> R.drawable.feature_conversation_ic_weather_haze
        29 -> R.drawable.feature_conversation_ic_weather_dust
        else -> R.drawable.feature_conversation_ic_weather_no
    }
}

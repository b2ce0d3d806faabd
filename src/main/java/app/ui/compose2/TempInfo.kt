package app.ui.compose2

import java.util.TimeZone

/**
 * One forecast column: [type] 0 is a daily entry (label is the weekday), 1 an hourly one (label is
 * the hour); [time] in epoch milliseconds, read in [timeZone]; [temp] the text shown under the icon.
 */
data class TempInfo(
    val type: Int,
    val time: Long,
    val temp: String,
    val weatherType: Int,
    val timeZone: TimeZone,
)

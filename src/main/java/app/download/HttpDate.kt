package app.download

import datetime.dateFormat
import java.util.Date

/** A time in milliseconds as the server writes dates: yyyy-MM-dd HH:mm:ss. */
fun formatHttpDate(time: Long): String = synchronized(dateFormat) { dateFormat.format(Date(time)) }

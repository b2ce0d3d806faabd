package app.download

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A time in milliseconds as the server writes dates: yyyy-MM-dd HH:mm:ss. */
fun formatHttpDate(time: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))

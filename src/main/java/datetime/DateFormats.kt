package datetime

import java.text.SimpleDateFormat
import java.util.Locale

/** Times as the companion app and the servers write them; shared, so users synchronize on it. */
val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

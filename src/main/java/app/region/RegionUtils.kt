package app.region

import java.util.Locale

/** The user's region, from the default locale's country. */
object RegionUtils {
    @JvmStatic
    fun isChina(): Boolean = Locale.getDefault().country.equals("CN", ignoreCase = true)
}

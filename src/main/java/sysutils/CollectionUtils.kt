package sysutils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import database.RoomTransactions
import device.AppUtils

/**
 * System properties and the default home app, as the statistics code reads them.
 */
object CollectionUtils {
    /**
     * Returns the system property [key], or [defaultValue] when it is unset, empty or cannot be read.
     */
    @JvmStatic
    fun getSystemProperty(key: String, defaultValue: String): String {
        RoomTransactions.initialize()
        val value = try {
            AppUtils.systemPropertyGetter?.invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
        return if (TextUtils.isEmpty(value)) defaultValue else value!!
    }

    /**
     * Returns the package of the app that answers the home intent by default, or null when there
     * is none (or only the chooser).
     */
    @JvmStatic
    fun getDefaultLauncher(context: Context): String? {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return info?.activityInfo?.packageName?.takeIf { it != "android" }
    }
}

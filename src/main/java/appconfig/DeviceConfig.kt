package appconfig

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/**
 * The kind of device the app runs on: "pad" (a large screen), "keyphone" (no touch screen, driven
 * by keys) or "phone". [detect] sets it from a context once the app starts.
 */
object DeviceConfig {
    @Volatile
    var deviceType: String = "phone"
        private set

    fun detect(context: Context): String {
        val config = context.resources.configuration
        deviceType = when {
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) &&
                config.keyboard != Configuration.KEYBOARD_NOKEYS -> "keyphone"
            config.smallestScreenWidthDp >= 600 -> "pad"
            else -> "phone"
        }
        return deviceType
    }
}

val deviceType: String get() = DeviceConfig.deviceType

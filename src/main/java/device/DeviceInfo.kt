package device

import android.content.res.Configuration
import android.content.res.Resources

/**
 * The kind of phone the app runs on. A bar or key phone is driven by a 12-key keypad, or has no
 * touch screen at all.
 */
object DeviceInfo {
    @JvmStatic
    fun isBarOrKeyPhone(): Boolean {
        val configuration = Resources.getSystem().configuration
        return configuration.keyboard == Configuration.KEYBOARD_12KEY ||
            configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH
    }
}

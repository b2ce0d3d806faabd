package database

import device.AppUtils

/**
 * Looks up android.os.SystemProperties.get once, for the system property reads of the statistics
 * code (AppUtils.isDebugMode, CollectionUtils.getSystemProperty).
 */
object RoomTransactions {
    @JvmStatic
    fun initialize() {
        if (AppUtils.systemPropertyGetter != null) return
        try {
            AppUtils.systemPropertyGetter = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        }
    }
}

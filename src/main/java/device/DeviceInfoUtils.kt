package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

/** The device ids the ad-config and market servers are sent; each is empty when it can't be read. */
object DeviceInfoUtils {
    /** The IMEI, which only a privileged app may read. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId(context: Context): String = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).getImei(0)
    }.getOrNull().orEmpty()

    /** The open anonymous device id comes from the phone maker's id service, which this app has none of. */
    fun getOaid(context: Context): String = ""

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}

package device

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.hash.Hasher
import java.lang.reflect.Method
import java.util.Locale
import sysutils.CollectionUtils

/**
 * The device and app checks of the statistics code (the callers also name it DeviceUtils). R8 had
 * merged the first members into app.util.AppUtils.
 */
object AppUtils {
    @JvmField
    @Volatile
    var systemPropertyGetter: Method? = null

    @JvmField
    @Volatile
    var cachedDebugProperty: String? = null

    /**
     * Builds a hashed key from the concatenated values, or an empty string when there is nothing to hash.
     */
    @JvmStatic
    fun buildHashKey(first: String?, second: String?, third: String?, fourth: String?): String {
        // Kotlin's + renders null as "null", so the result is empty only when all four are empty
        // strings.
        val builder = first + second + third + fourth
        if (!TextUtils.isEmpty(builder)) {
            // The '@' wrapping and uppercasing happen before hashing, and the digest is lowercased
            // afterwards.
            return Hasher.hash("@$builder@".uppercase(Locale.getDefault())).lowercase(Locale.getDefault())
        }
        return ""
    }

    /**
     * Returns the hashed device IMEI, or an empty string when it is not available.
     */
    @JvmStatic
    fun getHashedImei(context: Context): String {
        var imei = ""

        try {
            // Any exception, including a denied permission, leaves imei empty.
            val deviceImei = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).getImei(0)
            if (!TextUtils.isEmpty(deviceImei)) {
                imei = deviceImei
            }
        } catch (e: Exception) {
        }

        // An empty value is returned unhashed.
        if (!TextUtils.isEmpty(imei)) {
            imei = Hasher.hash(imei.uppercase(Locale.getDefault())).lowercase(Locale.getDefault())
        }

        return imei
    }

    /**
     * Returns whether the debug system property is set to this app's package name.
     */
    @JvmStatic
    fun isDebugMode(context: Context): Boolean {
        val admobKey = "debug.ddu.admob"

        var property = cachedDebugProperty
        // An empty or failed lookup is cached as null, so calls retry until a non-empty value is
        // found, and only that value stays cached.
        if (property == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (systemPropertyGetter == null) {
                        try {
                            systemPropertyGetter = Class.forName("android.os.SystemProperties")
                                .getMethod("get", String::class.java)
                        } catch (e: ClassNotFoundException) {
                        } catch (e: NoSuchMethodException) {
                        }
                    }
                    // If the getter was not found, invoke yields null and the cast throws. The
                    // outer catch absorbs this and the property stays null.
                    property = systemPropertyGetter?.invoke(null, admobKey) as String
                } else {
                    val clazz = Class.forName("android.os.SystemProperties")
                    val instance = clazz.newInstance()
                    property = clazz.getMethod("get", String::class.java).invoke(instance, admobKey) as String
                }
            } catch (e: Exception) {
            }

            if (TextUtils.isEmpty(property)) {
                property = null
            }
            cachedDebugProperty = property
        }

        // A null property never equals the package name, so the result is false.
        return property == context.packageName
    }

    /**
     * Returns whether this app is enabled in the package manager.
     */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = context.applicationInfo.enabled

    /**
     * Returns whether this app is the device's default home screen.
     */
    @JvmStatic
    fun isLauncher(context: Context): Boolean =
        CollectionUtils.getDefaultLauncher(context) == context.packageName

    /**
     * Returns whether this app hosts the share provider that the other apps query for udid, fid
     * and active time.
     */
    @JvmStatic
    fun isShareProviderHost(context: Context): Boolean =
        context.packageManager.resolveContentProvider(SHARE_PROVIDER, 0)
            ?.packageName == context.packageName

    private const val SHARE_PROVIDER = "com.talvono.provider.shareProvider"
}

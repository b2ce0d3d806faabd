/*
 * Reads shared statistics values such as the fid from a content provider, or from local shared
 * preferences when this app is itself the provider host. It also starts the statistics service and
 * copies collected property parameters into Firebase Analytics user properties. Most failures are
 * caught and either logged or turned into an empty string.
 */
package statistics

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.tallalix.statistic.info.StatisticInfo
import com.tallalix.statistic.service.SharedPref as SharedPrefDelegate
import com.tallalix.statistic.service.StatisticsIntentService
import com.google.firebase.analytics.FirebaseAnalytics
import config.StatisticConfig as StatisticsConfig
import app.navigation.BundleUtils
import device.AppUtils

object StatisticsHelper {

    /**
     * Reads only the first row of the provider's info table and returns the column named key. No
     * cursor, no rows, an unknown column (getColumnIndexOrThrow throws) or any other exception all
     * yield an empty string. The cursor is closed in every case.
     */
    fun queryShareValue(context: Context, key: String): String {
        val uri = Uri.parse("content://com.talvono.provider.shareProvider/info")
        val contentResolver = context.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToNext()) {
                val colIndex = cursor.getColumnIndexOrThrow(key)
                val value: String = cursor.getString(colIndex)
                return value
            }
            return ""
        } catch (e: Exception) {
            return ""
        } finally {
            cursor?.close()
        }
    }

    fun getFid(context: Context): String {
        if (AppUtils.isShareProviderHost(context)) {
            // When this app hosts the provider, the fid is read from shared preferences through
            // the delegate, defaulting to an empty string. Otherwise the provider is queried for
            // the fid column.
            var sp_fid: String by SharedPrefDelegate(context, StatisticsConfig.FID_KEY, "")
            return sp_fid
        }
        return queryShareValue(context, "fid")
    }

    /**
     * 开启统计上报服务
     */
    fun startStatisticsService(application: Application) {
        // A failed service start is logged with its message and is not rethrown.
        try {
            application.startService(
                Intent(
                    application,
                    StatisticsIntentService::class.java
                )
            )
        } catch (e: Exception) {
            Log.e("Statistics", "run error:${e.message}")
        }
    }

    /**
     * 上报用户属性
     */
    fun reportUserProperties(context: Context) {
        // The params are cast to LinkedHashMap<String, String>, and this cast sits outside the try
        // block. Keys missing from the map are passed to setUserProperty as null.
        val dataMap =
            StatisticInfo(context, StatisticInfo.TYPE_PROPERTY).params as LinkedHashMap<String, String>
        if (dataMap.isNotEmpty()) {
            try {
                val instance = FirebaseAnalytics.getInstance(context)
                instance.setUserProperty("imei", dataMap["imei"])
                instance.setUserProperty("sn", dataMap["sn"])
                instance.setUserProperty("fid", dataMap["fid"])
                instance.setUserProperty("rofchno", dataMap["rofchno"])
                instance.setUserProperty("rofcusno", dataMap["rofcusno"])
                instance.setUserProperty("rofcusbr", dataMap["rofcusbr"])
                instance.setUserProperty("utc_code", dataMap["utc_code"])
                instance.setUserProperty("sdk_int", dataMap["sdk_int"])
                instance.setUserProperty("aid", dataMap["aid"])
                // Logs only aid, rofchno, rofcusno, rofcusbr and fid, not every property set
                // above.
                BundleUtils.log("setUserProperty aid:" + dataMap["aid"] + ", rofchno:" + dataMap["rofchno"] + ", rofcusno:" + dataMap["rofcusno"] + ",rofcusbr:" + dataMap["rofcusbr"] + ",fid:" + dataMap["fid"] + ",")
            } catch (e: Exception) {
                Log.e("Statistics", e.message.toString())
            }
        } else {
            // An empty map sets no properties and is only logged, under a different tag from the
            // other errors.
            Log.e("StatisticsIntentService", "ccc datamap is empty")
        }
    }
}

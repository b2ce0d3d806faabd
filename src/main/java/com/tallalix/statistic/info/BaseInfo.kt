/*
 * Collects build partner properties, the device model, the app version and a device identifier
 * into the string map params as soon as a BaseInfo is constructed. The init block first calls
 * RoomTransactions.initialize(), then does all reads inside runCatching. An exception at any step
 * stops the filling there and is logged rather than thrown, so params can end up partly filled or
 * empty. In debug mode the identifier is the KEY_IMEI preference that StatisticInfo writes;
 * otherwise it comes from StatisticsHelper.queryShareValue under "udid".
 */
package com.tallalix.statistic.info

import android.content.Context
import android.os.Build
import android.util.Log
import database.RoomTransactions
import com.tallalix.statistic.service.SharedPref as SharedPrefDelegate
import statistics.StatisticsHelper
import java.io.Serializable
import device.AppUtils
import config.StatisticConfig as PrefKeys
import sysutils.CollectionUtils

class BaseInfo(val context: Context) : Serializable {
    /**
     * Request keys filled by init. Null fields are skipped, but securityVersionCode is always put
     * once that step is reached.
     */
    val params = mutableMapOf<String, String>()

    var channelNo: String? = null
    var customerNo: String? = null
    var model: String? = null
    var customerBr: String? = null
    var versionName: String? = null


    init {
        RoomTransactions.initialize()
        runCatching {
            channelNo = CollectionUtils.getSystemProperty("ro.build.partner.channel_no", "DDU_DDU")
            customerNo = CollectionUtils.getSystemProperty("ro.build.partner.customer_no", "DDU")
            model = Build.MODEL
            customerBr = CollectionUtils.getSystemProperty("ro.build.partner.customer_br", "ddu001")
            // A failed package lookup falls back to the fixed name "20.1.1" instead of aborting
            // the whole runCatching block.
            versionName = try {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                pi.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                "20.1.1"
            }
            // On lookup failure the code falls back to -1, so params then carries
            // securityVersionCode "-1".
            val versionCode: Int = try {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                pi.versionCode
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            // In debug mode the value is read through the preference delegate with a default of
            // "". Otherwise it is queried, and the query's result may be null.
            val imeiStr: String? = when (AppUtils.isDebugMode(context)) {
                true -> {
                    val imei by SharedPrefDelegate(context, PrefKeys.KEY_IMEI, "")
                    imei
                }

                false -> StatisticsHelper.queryShareValue(
                    context,
                    "udid"
                )
            }

            channelNo?.let { params["channel"] = it }
            customerNo?.let { params["custorm"] = it }
            model?.let { params["model"] = it }
            versionName?.let { params["securityVersionName"] = it }
            params["securityVersionCode"] = versionCode.toString()
            // A null identifier leaves the imei key out entirely, while an empty string is still
            // put.
            if (imeiStr != null) {
                params["imei"] = imeiStr
            }
            customerBr?.let { params["rofcusbr"] = it }
        }.onFailure {
            Log.e("BaseInfo", "onFailure " + it.message)
        }.onSuccess {
            params.toString()
        }
    }
}

/*
 * Builds a flat string map params describing the device for a statistics request whose content
 * depends on type (Property, Event or Report). All work happens during construction. Init calls
 * RoomTransactions.initialize(), then, inside runCatching, resolves an aid, first-run flags,
 * hashed IMSI and serial, build properties and, for reports, memory figures, and finally copies
 * them into params. An exception ends the block at that step and is only logged. Persistent
 * markers live in Settings.Secure when this app is the default launcher and in its own shared
 * preferences otherwise. In debug mode it also writes fid and the hashed IMEI to preferences that
 * BaseInfo reads.
 */
package com.tallalix.statistic.info

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import database.RoomTransactions
import com.tallalix.statistic.service.SharedPref as SharedPrefDelegate
import statistics.StatisticsHelper
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import device.AppUtils
import app.hash.Hasher as Encoder
import device.AppUtils as DeviceUtils
import config.StatisticConfig as PrefKeys
import sysutils.CollectionUtils

class StatisticInfo(
    val context: Context,
    val type: String,
) : Serializable {

    /**
     * Preference-backed copies used only when this app is not the default launcher. Each defaults
     * to "", which the code treats as "not yet stored".
     */
    private var spAid by SharedPrefDelegate(context, "sp_s_aid", "")
    private var spCode by SharedPrefDelegate(context, "sp_s_code", "")
    private var spFirst by SharedPrefDelegate(context, "sp_s_first", "")
    private var spImsiFirst by SharedPrefDelegate(context, "sp_s_imsi_first", "")
    val params = mutableMapOf<String, String>()
    /**
     * Stays "" unless debug mode builds it or a Report fetches it from StatisticsHelper. An empty
     * fid is still put into params.
     */
    var fid: String = ""
    private var imsi: String = ""
    var aid: String? = null
    var isFirst: String? = null
    var isImsiFirst: String? = null
    var channelNo: String? = null
    var customerNo: String? = null
    var customerBr: String? = null
    var display: String? = null
    var utcCode: String? = null
    var model: String? = null
    var sdkInt: String? = null
    var locale: String? = null
    var brand: String? = null
    var manufacturer: String? = null
    var launcher: String? = null
    var ram: String? = null
    var rom: String? = null

    /**
     * Allowed values for type. They are compared with ==, so any other string gets neither the
     * first-run flags nor the report-only fields.
     */
    companion object {
        val TYPE_PROPERTY = "Property"
        val TYPE_EVENT = "Event"
        val TYPE_REPORT = "Report"
    }

    init {
        RoomTransactions.initialize()
        runCatching {
            CollectionUtils.getDefaultLauncher(context)
            // As default launcher, the aid is kept in the system secure setting "launhcer_android"
            // rather than in app preferences.
            if (CollectionUtils.getDefaultLauncher(context) == context.packageName) {
                val tmp = Settings.Secure.getString(context.contentResolver, "launhcer_android")
                aid = tmp
                // A missing aid falls back to android_id, and then to a random UUID if that is
                // empty. A failed putString only prints a stack trace, so this instance keeps the
                // new aid, but the next construction will generate again.
                if (aid == null || aid!!.isEmpty()) {
                    runCatching {
                        val tmp =
                            Settings.Secure.getString(context.contentResolver, "android_id")
                        if (TextUtils.isEmpty(tmp)) UUID.randomUUID()
                            .toString() else tmp
                    }.onSuccess {
                        aid = it
                        try {
                            Settings.Secure.putString(
                                context.contentResolver,
                                "launhcer_android",
                                aid
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.onFailure {
                        Log.e("StatisticInfo", "aid fail:" + it.message)
                    }
                }
            } else {
                Log.e("StatisticInfo", "ccc  other")
                // Outside the launcher role, the aid comes from the sp_s_aid preference and is
                // written back there once generated.
                aid = spAid
                if (aid == null || aid!!.isEmpty()) {
                    runCatching {
                        val tmp =
                            Settings.Secure.getString(context.contentResolver, "android_id")
                        if (TextUtils.isEmpty(tmp)) UUID.randomUUID().toString() else tmp
                    }.onSuccess {
                        aid = it
                        spAid = it
                    }.onFailure {
                        Log.e("StatisticInfo", "aid 1:" + it.message)
                    }
                }
            }
            // First-run flags and IMSI are only resolved for Event and Report. For Property,
            // isFirst and isImsiFirst stay null and imsi stays "", so params gets imsi "" and no
            // flag keys.
            if (type == TYPE_EVENT || type == TYPE_REPORT) {
                if (CollectionUtils.getDefaultLauncher(context) == context.packageName) {
                    val isFrist =
                        Settings.Secure.getString(context.contentResolver, "launhcer_is_frist")
                    // "1" is reported only while the marker is absent. After it is stored, every
                    // later construction reports "0", for example "1" on the first Event and "0"
                    // on the next.
                    if (isFrist == null || isFrist.isEmpty()) {
                        try {
                            Settings.Secure.putString(
                                context.contentResolver,
                                "launhcer_is_frist",
                                "1"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        isFirst = "1"
                    } else {
                        isFirst = "0"
                    }
                } else {
                    isFirst = spFirst
                    if (isFirst == null || isFirst!!.isEmpty()) {
                        isFirst = "1"
                        spFirst = "1"
                    } else {
                        isFirst = "0"
                    }
                }
                // A missing TelephonyManager result or any exception, such as a denied permission,
                // yields "".
                var tmp = try {
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId
                        ?: ""
                } catch (e: Exception) {
                    ""
                }
                // A non-empty IMSI is upper-cased, hashed, and the hash is lower-cased, so only
                // the hash reaches params.
                if (!TextUtils.isEmpty(tmp)) {
                    tmp = Encoder
                        .hash(tmp.uppercase(Locale.getDefault()))
                        .lowercase(Locale.getDefault())
                }
                imsi = tmp
                if (CollectionUtils.getDefaultLauncher(context) == context.packageName) {
                    val isImsiFrist =
                        Settings.Secure.getString(context.contentResolver, "launhcer_is_imsi_frist")
                    // With no IMSI the flag is "0" and the marker stays unset. A later
                    // construction that does see an IMSI can therefore still report "1" once.
                    if (isImsiFrist == null || isImsiFrist.isEmpty()) {
                        if (imsi.isEmpty()) {
                            isImsiFirst = "0"
                        } else {
                            try {
                                Settings.Secure.putString(
                                    context.contentResolver,
                                    "launhcer_is_imsi_frist",
                                    "1"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            isImsiFirst = "1"
                        }
                    } else {
                        isImsiFirst = "0"
                    }
                } else {
                    isImsiFirst = spImsiFirst
                    if (isImsiFirst == null || isImsiFirst!!.isEmpty()) {
                        if (imsi.isEmpty()) {
                            isImsiFirst = "0"
                        } else {
                            isImsiFirst = "1"
                            spImsiFirst = "1"
                        }
                    } else {
                        isImsiFirst = "0"
                    }
                }
            }
            // System properties, with the same defaults as BaseInfo, so both maps carry matching
            // channel and customer values.
            channelNo = CollectionUtils.getSystemProperty("ro.build.partner.channel_no", "DDU_DDU")
            customerNo = CollectionUtils.getSystemProperty("ro.build.partner.customer_no", "DDU")
            customerBr = CollectionUtils.getSystemProperty("ro.build.partner.customer_br", "ddu001")
            display = Build.DISPLAY
            utcCode = CollectionUtils.getSystemProperty("ro.build.date.utc", "0")
            model = Build.MODEL
            sdkInt = Build.VERSION.SDK_INT.toString()
            // Combines the resource configuration's language with the default locale's country,
            // for example "en" and "US" give "en-US".
            val lang = context.resources.configuration.locale.language
            val country = Locale.getDefault().country
            locale = "$lang-$country"
            launcher = CollectionUtils.getDefaultLauncher(context)
            brand = Build.BRAND
            manufacturer = Build.MANUFACTURER
            val hardware = Build.HARDWARE
            val releseVersion = Build.VERSION.RELEASE
            val imei = DeviceUtils.getHashedImei(context)
            // getSerial can throw, for example without the needed permission, and then sn becomes
            // "". A non-empty serial is hashed the same way as the IMSI.
            var sn = try {
                Build.getSerial()
            } catch (e: Exception) {
                ""
            }
            if (TextUtils.isEmpty(sn)) {
                sn = ""
            }
            if (!TextUtils.isEmpty(sn)) {
                sn = Encoder
                    .hash(sn.uppercase(Locale.getDefault()))
                    .lowercase(Locale.getDefault())
            }
            // In debug mode fid is derived locally from the hashed IMEI, serial, channel and brand
            // values. Both fid and the IMEI are saved so that BaseInfo can read KEY_IMEI.
            if (AppUtils.isDebugMode(context)) {
                fid = DeviceUtils.buildHashKey(imei, sn, channelNo, customerBr)
                var sp_fid by SharedPrefDelegate(context, PrefKeys.FID_KEY, "")
                // Either branch leaves the preference equal to the freshly computed fid, and the
                // write is skipped only when it already matches.
                if (sp_fid.isNullOrEmpty()) {
                    sp_fid = fid
                } else {
                    if (sp_fid != fid) {
                        sp_fid = fid
                    }
                }
                var sp_imei by SharedPrefDelegate(context, PrefKeys.KEY_IMEI, "")
                if (sp_imei.isEmpty()) {
                    sp_imei = imei
                } else {
                    if (sp_imei != imei) {
                        sp_imei = imei
                    }
                }
            }
            // Report-only data: total RAM in bytes, and the total size of the partition holding
            // the app's data directory. Outside debug mode, fid is replaced by the value from
            // StatisticsHelper.
            if (type == TYPE_REPORT) {
                val memoryInfo = ActivityManager.MemoryInfo()
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                manager.getMemoryInfo(memoryInfo)
                ram = memoryInfo.totalMem.toString()
                rom = File("/data/data/" + context.packageName).totalSpace.toString()
                if (!AppUtils.isDebugMode(context)) {
                    fid = StatisticsHelper.getFid(context)
                }
                val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                format.format(System.currentTimeMillis())
            }
            println("imei:" + imei + ",sn:" + sn + ",fid:" + fid)
            // Reports leave out the partner keys and imei, while Property and Event send them
            // under the rof* names.
            if (type != TYPE_REPORT) {
                channelNo?.let { params["rofchno"] = it }
                customerNo?.let { params["rofcusno"] = it }
                customerBr?.let { params["rofcusbr"] = it }
                params["imei"] =
                    imei
            }
            display?.let { params["ver"] = it }
            utcCode?.let { params["utc_code"] = it }
            sdkInt?.let { params["sdk_int"] = it }
            this.aid?.let { params["aid"] = it }
            this.isFirst?.let { params["isfirst"] = it }
            // imsi, sn and fid are always put, even as empty strings, unlike the null-checked
            // fields around them.
            params["imsi"] = this.imsi
            this.isImsiFirst?.let { params["isImsifirst"] = it }
            params["sn"] = sn
            params["fid"] = fid
            rom?.let { params["rom"] = it }
            ram?.let { params["ram"] = it }
            hardware?.let { params["hardware"] = it }
            releseVersion?.let { params["systemVersion"] = it }
        }.onFailure {
            Log.e("StatisticInfo", "ccc " + it.message)
        }.onSuccess {
            params.toString()
        }
    }

    /**
     * gaid and c_code are printed as the literal null, and the other fields print "null" when
     * unset.
     */
    override fun toString(): String {
        return "StatisticInfoPro{" +
                "gaid='" + null + '\'' +
                ", aid='" + aid + '\'' +
                ", rofchno='" + channelNo + '\'' +
                ", rofcusbr='" + customerBr + '\'' +
                ", rofcusno='" + customerNo + '\'' +
                ", sdk_int=" + sdkInt +
                ", ver='" + display + '\'' +
                ", utc_code='" + utcCode + '\'' +
                ", brand='" + brand + '\'' +
                ", product_model='" + model + '\'' +
                ", locale='" + locale + '\'' +
                ", c_code='" + null + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", luncher='" + launcher + '\'' +
                ", isfirst='" + isFirst + '\'' +
                '}'
    }
}

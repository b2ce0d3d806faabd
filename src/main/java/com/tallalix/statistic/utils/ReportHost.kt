/*
 * Uploads one statistics report to a host whose base URL comes from the secure setting "host_key",
 * or, when that setting is empty, from fetchDomain, which is then saved back into the setting.
 * fetchHost resolves the host on an IO coroutine and hands it to a callback. The callback builds
 * the payload from StatisticInfo and BaseInfo, picks a project name from the running package and
 * posts it through ApiFactory's report service. The outcome is saved through SharedPrefDelegate:
 * every app saves the success date, while only launcher builds also save a flag and a failure
 * time.
 */
package com.tallalix.statistic.utils

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.tallalix.statistic.info.BaseInfo
import com.tallalix.statistic.info.StatisticInfo
import com.tallalix.statistic.model.SendRequestData
import com.tallalix.statistic.service.SharedPref as SharedPrefDelegate
import com.google.gson.Gson
import device.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtils
import app.stats.remote.ApiFactory
import org.json.JSONObject
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date

class ReportHost {
    companion object {
        /**
         * Preference keys written in fetchHost's result handlers. The flag defaults to 0 and is
         * later set to FLAG_REPORTED or FLAG_FAILED; the date defaults to an empty string and the
         * failure time to 0L.
         */
        private const val KEY_REPORT_FLAG = "LAST_REPORT_FLAG"
        private const val KEY_LAST_REPORT_DATE = "LAST_REPORT_DATE"
        private const val KEY_LAST_FAIL_TIME = "LAST_FAIL_TIME"

        // Report flag values
        private const val FLAG_REPORTED = 1
        private const val FLAG_FAILED = 2

        // 3 hours in milliseconds
        private const val RETRY_INTERVAL_MS = 3 * 60 * 60 * 1000
         /**
          * These package names are compared with context.packageName to choose the project name
          * passed to uploadFile. They are const and not private.
          */
         const val PACKAGE_BROWSER = "com.talvono.browser.oversea"
         const val PACKAGE_MARKET = "com.talvono.appstore"
         const val PACKAGE_WEATHER = "com.talvono.android.weather"
         const val PACKAGE_SECUREGUARD = "com.DDU.secureguard"
         const val PACKAGE_SECURITY = "com.talvono.security"
         const val PACKAGE_IME = "com.talvono.ime"
         const val PACKAGE_ASTROLOGY = "com.talvono.astrology"
         const val PACKAGE_LOCKSCREEN = "com.talvono.magazine.lockscreen"
        /**
         * Blocks on a synchronous execute() call, so it must run off the main thread, as fetchHost
         * does. It returns the domain only when the body's code is 200 and data.domain is
         * non-empty. A null body, any other code, an empty domain or an exception yields "", which
         * callers treat as failure.
         */
        fun fetchDomain(context: Context): String {
            LogUtils.d("getDomainInfo")
            return try {
                val response = ApiFactory.createDomainService().fetchDomainInfo().execute()
                val body = response.body()
                // A null body makes body?.code null, and null != 200, so once this first test is
                // false the later checks can use body as non-null.
                if (body?.code != 200 || body.data == null || TextUtils.isEmpty(body.data?.domain)) {
                    ""
                } else {
                    // The !! cannot throw here, because TextUtils.isEmpty returns true for null
                    // and the line above has already ruled out a null or empty domain.
                    body.data?.domain!!
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * MainScope runs on the main dispatcher. Each launch below switches to Dispatchers.IO for the
     * blocking settings and network work.
     */
    private val scope = MainScope()

    fun fetchHost(context: Context) {
        LogUtils.d("ccc getHost")

        // An empty url means no host could be resolved. In that case nothing is uploaded and no
        // preference is changed.
        val callback: (String) -> Unit = { url: String ->
            if (url.isEmpty()) {
                LogUtils.e("ccc getHost error")
            } else {
                LogUtils.d("getHost send url:$url")
                LogUtils.d("ccc send $url")
                // The callback is already invoked from an IO coroutine, but it starts a separate
                // coroutine on the scope. Failures of the upload therefore never reach the
                // try/catch that resolves the host.
                scope.launch {
                    withContext(Dispatchers.IO) {
                        // runCatching captures any exception thrown while building or sending the
                        // payload and routes it to onFailure, so the coroutine does not crash.
                        runCatching {
                            val type: String = StatisticInfo.TYPE_REPORT
                            val info: Map<String, String> =
                                StatisticInfo(context, type).params
                            val baseInfo: Map<String, String> =
                                BaseInfo(context).params

                            val jInfo = JSONObject(info)
                            val jBaseInfo = JSONObject(baseInfo)
                            // The list holds exactly one entry: the JSON of the report-type
                            // StatisticInfo params.
                            val dataList: MutableList<String> = ArrayList()
                            dataList.add(jInfo.toString())
                            val projectName: String
                            val packageName: String
                            // The launcher check comes before any package match. A launcher build
                            // reports as ddu-launcher with its fixed package name, whatever its
                            // context.packageName is.
                            if (AppUtils.isLauncher(context)) {
                                projectName = "ddu-launcher"
                                packageName = "com.DDU.launcher"
                            } else {
                                // PACKAGE_SECUREGUARD, PACKAGE_SECURITY and every unmatched
                                // package all use ddu-mobile-manager. Only the unmatched ones send
                                // their own context.packageName.
                                when (context.packageName) {
                                    PACKAGE_MARKET -> {
                                        projectName = "ddu-market"
                                        packageName = PACKAGE_MARKET
                                    }
                                    PACKAGE_BROWSER -> {
                                        projectName = "ddu-browser"
                                        packageName = PACKAGE_BROWSER
                                    }
                                    PACKAGE_SECUREGUARD -> {
                                        projectName = "ddu-mobile-manager"
                                        packageName = PACKAGE_SECUREGUARD
                                    }
                                    PACKAGE_SECURITY -> {
                                        projectName = "ddu-mobile-manager"
                                        packageName = PACKAGE_SECURITY
                                    }
                                    PACKAGE_WEATHER -> {
                                        projectName = "ddu-weather"
                                        packageName = PACKAGE_WEATHER
                                    }
                                    PACKAGE_IME -> {
                                        projectName = "ddu-ime"
                                        packageName = PACKAGE_IME
                                    }

                                    PACKAGE_ASTROLOGY -> {
                                        projectName = "ddu-astrology-app"
                                        packageName = PACKAGE_ASTROLOGY
                                    }

                                    PACKAGE_LOCKSCREEN -> {
                                        projectName = "ddu-lockscreen"
                                        packageName = PACKAGE_LOCKSCREEN
                                    }

                                    else -> {
                                        projectName = "ddu-mobile-manager"
                                        packageName = context.packageName
                                    }
                                }
                            }
                            // The third argument is always an empty string here.
                            val data = SendRequestData(
                                jBaseInfo.toString(),
                                packageName,
                                "",
                                dataList
                            )
                            val gson = Gson()
                            val writer = StringWriter()
                            gson.toJson(data, writer)
                            // Gson encodes the nested JSON strings as escaped string literals. For
                            // example, a list element becomes ["{\"a\":\"b\"}"] and then
                            // [{"a":"b"}] after the replacements below. Those replacements drop
                            // every backslash in the whole string, including any inside values.
                            val jsonStr = writer.toString()

                            // Unquote nested JSON so arrays and objects are sent inline
                            val sendDataStr = jsonStr.replace("\\", "")
                                .replace("[\"", "[")
                                .replace("\"]", "]")
                                .replace("\"{", "{")
                                .replace("}\"", "}")
                            LogUtils.d("ccc sendDataStr$sendDataStr")
                            var baseUrl = url
                            // A trailing slash is appended when missing, and both branches then
                            // make the same call. The value of uploadFile becomes the runCatching
                            // result that onSuccess reads as it.
                            if (!baseUrl.endsWith("/")) {
                                baseUrl += "/"
                                ApiFactory
                                    .createReportService(baseUrl)
                                    .uploadFile(projectName, sendDataStr)
                            } else {
                                ApiFactory
                                    .createReportService(baseUrl)
                                    .uploadFile(projectName, sendDataStr)
                            }
                        }.onSuccess {
                            LogUtils.d("ccc send  onSuccess $it")
                            // Only errorCode 0 counts as success. Any other code is recorded
                            // exactly like a thrown failure, and only for launcher builds.
                            if (it.errorCode == 0) {
                                var lastReportDate by SharedPrefDelegate(context, KEY_LAST_REPORT_DATE, "")
                                // The date is written through the delegate as year-month-day text,
                                // using the device's default locale and time zone.
                                lastReportDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
                                // Only a launcher build stores the flag on success; other apps
                                // record just the date.
                                if (AppUtils.isLauncher(context)) {
                                    var reportFlag by SharedPrefDelegate(context, KEY_REPORT_FLAG, 0)
                                    reportFlag = FLAG_REPORTED
                                }
                            } else {
                                if (AppUtils.isLauncher(context)) {
                                    var reportFlag by SharedPrefDelegate(context, KEY_REPORT_FLAG, 0)
                                    reportFlag = FLAG_FAILED
                                    // The failure time is stored as epoch milliseconds from
                                    // currentTimeMillis.
                                    var lastReportFailTime by SharedPrefDelegate(context, KEY_LAST_FAIL_TIME, 0L)
                                    lastReportFailTime = System.currentTimeMillis()
                                }
                            }
                        }.onFailure {
                            // This mirrors the non-zero errorCode branch: launcher builds mark the
                            // flag as failed and stamp the time, and other apps record nothing.
                            LogUtils.d("ccc send  onFailure $it")
                            if (AppUtils.isLauncher(context)) {
                                var reportFlag by SharedPrefDelegate(context, KEY_REPORT_FLAG, 0)
                                reportFlag = FLAG_FAILED
                                var lastReportFailTime by SharedPrefDelegate(context, KEY_LAST_FAIL_TIME, 0L)
                                lastReportFailTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
        }
        // Host resolution runs on Dispatchers.IO because both the settings access and
        // fetchDomain's network call block.
        scope.launch(Dispatchers.IO) {
            try {
                // A non-empty cached host skips the network fetch entirely.
                val key = Settings.Secure.getString(context.contentResolver, "host_key")
                if (!key.isNullOrEmpty()) {
                    callback(key)
                } else {
                    val url = fetchDomain(context)
                    LogUtils.d("getHost url:$url")
                    if (url.isEmpty()) {
                        LogUtils.e("ccc getCommonUrl host is empty")
                        callback("")
                    } else {
                        // Writing Settings.Secure requires the WRITE_SECURE_SETTINGS permission.
                        // If this throws, the catch below passes "" even though a url was fetched,
                        // so nothing is uploaded.
                        Settings.Secure.putString(context.contentResolver, "host_key", url)
                        callback(url)
                    }
                }
            } catch (t: Throwable) {
                LogUtils.e("ccc getCommonUrl error:$t")
                callback("")
            }
        }
    }
}

package com.tallalix.statistic.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.tallalix.statistic.info.StatisticInfo
import com.tallalix.statistic.utils.ReportHost
import com.google.firebase.analytics.FirebaseAnalytics
import statistics.StatisticsHelper
import config.StatisticConfig
import device.AppUtils
import app.navigation.BundleUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs

/**
 * Per-intent statistics step: without a stored fid it may log a Firebase "openApp" event,
 * otherwise ReportHost reports. Both paths then check KEY_AT.
 */
class StatisticsIntentService : IntentService("MyIntentService") {

    companion object {
        private const val DEFAULT_STATI_TIME = 0L
        private const val DEFAULT_STATI_DAY_TIME = -1

        private const val CHECK_TIME = 120000 // ms
    }

    override fun onHandleIntent(intent: Intent?) {
        if (StatisticsHelper.getFid(applicationContext).isEmpty()) {
            var stati_time by SharedPref(applicationContext, "last_stati_time", DEFAULT_STATI_TIME)
            //Only more than 2 minutes after boot
            val check = AppUtils.isEnabled(this) && SystemClock.elapsedRealtime() < CHECK_TIME
            // Skipped only when enabled and under 120,000 ms since boot; when not enabled, uptime
            // doesn't matter.
            if (!check) {
                // Within 3 hours of the last report, a new report needs a new day of year. Past 3
                // hours it always goes ahead. abs() also counts a clock set backwards as recent.
                run statistic@{
                    //Deal starti one time a day
                    if (stati_time != DEFAULT_STATI_TIME && abs(System.currentTimeMillis() - stati_time) < reportInterval) {
                        var day by SharedPref(
                            applicationContext,
                            "last_stati_day_time",
                            DEFAULT_STATI_DAY_TIME
                        )
                        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                        // Written only here, so it holds the day of the last report made inside
                        // the window.
                        if (day == DEFAULT_STATI_DAY_TIME || day != today) {
                            day = today
                        } else {
                            // Leaves stati_time untouched, so the window still counts from the
                            // earlier report.
                            return@statistic
                        }
                    }

                    if (AppUtils.isEnabled(applicationContext)) {
                        StatisticsHelper.reportUserProperties(applicationContext)
                    }

                    try {
                        val params = StatisticInfo(applicationContext, StatisticInfo.TYPE_EVENT).params

                        // 获取 Firebase Analytics 实例
                        val firebaseAnalytics: FirebaseAnalytics =
                            FirebaseAnalytics.getInstance(applicationContext)
                        // 创建 bundle 保存事件参数
                        val bundle = Bundle()

                        // 添加事件的参数
                        bundle.putString("type", "activate")
                        val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                        val timestamp = System.currentTimeMillis()
                        bundle.putString("timestamp", format.format(timestamp))
                        val imsi = params["imsi"] as String?
                        bundle.putString("imsi", imsi)
                        bundle.putString("isImsifirst", params["isImsifirst"] as String?)
                        bundle.putString("isfirst", params["isfirst"] as String?)


                        firebaseAnalytics.logEvent("openApp", bundle)
                        BundleUtils.log("eventStatistic:openApp")
                    } catch (e: java.lang.Exception) {
                        Log.e("Statistics", "${e.message}")
                    }
                    // Stored even when logging threw, so a failed attempt still starts a new
                    // 3-hour window.
                    val curTime = System.currentTimeMillis()
                    stati_time = curTime
                }
            }
        } else {
            val reportHost = ReportHost()
            reportHost.fetchHost(applicationContext)
        }
        // Runs after either branch; ActiveService is started as long as KEY_AT is empty.
        if (AppUtils.isEnabled(this)) {
            val at by SharedPref(applicationContext, StatisticConfig.KEY_FORMAT_DATE, "")
            if (at.isEmpty()) {
                applicationContext.startService(
                    Intent(applicationContext, ActiveService::class.java)
                )
            }
        }
    }

    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, well within Int range.
     */
    private val reportInterval: Int = 3 * 60 * 60 * 1000
}

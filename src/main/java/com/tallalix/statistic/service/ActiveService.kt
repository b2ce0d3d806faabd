/*
 * Fetches an active-time string from the server and persists it, retrying until one arrives.
 * onCreate runs the query on the IO dispatcher inside MainScope; a non-empty result goes through
 * the SharedPref delegate under StatisticConfig.KEY_FORMAT_DATE and the service stops itself. An
 * empty result arms a delayed handler message and registers a default network callback, and the
 * two top-level functions repeat the same query, store and stop step. onDestroy tears down the
 * scope, pending messages and callback.
 */
package com.tallalix.statistic.service

import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.util.Log
import config.StatisticConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.stats.remote.ApiFactory
import device.AppUtils

class ActiveService : Service() {
    internal val scope = MainScope()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val initialDelay = 60_000L
    /**
     * Five minutes between later retries, against one minute before the first.
     */
    internal val retryDelay = 300_000L
    internal var handler: Handler? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        scope.launch {
            val activeTime = withContext(Dispatchers.IO) {
                getActiveTime()
            }
            if (activeTime.isNotEmpty()) {
                // Assigning the delegated local passes the value to the SharedPref setter; the
                // local is never read back.
                var at: String by SharedPref(this@ActiveService, StatisticConfig.KEY_FORMAT_DATE, "")
                at = activeTime
                stopSelf()
            } else {
                // Retries the query periodically until an active time is known
                handler = ServiceHandler(this@ActiveService, mainLooper)
                handler!!.sendEmptyMessageDelayed(0, initialDelay)
                listenNetworkChange()
            }
        }
    }

    private fun listenNetworkChange() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Queries again as soon as a network becomes available
        networkCallback = NetworkChangeListener(this)
        networkCallback?.let { callback ->
            runCatching {
                // A failed registration is swallowed, leaving only the handler retries.
                connectivityManager.registerDefaultNetworkCallback(callback)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        handler?.removeMessages(0)
        runCatching {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Wrapped because unregistering a callback whose registration failed throws.
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        }
    }

    internal suspend fun getActiveTime(): String {
        var activeTime = ""
        try {
            val udid = AppUtils.getHashedImei(this@ActiveService)
            val results = ApiFactory.createApi().fetchServerTime(udid)
            Log.i("StatisticInfo", "ccc getActiveTime:$results")
            // Any other code, or a thrown error, yields the empty string, which callers treat as a
            // reason to retry.
            if (results.code == 0) {
                activeTime = results.data
            }
        } catch (e: Throwable) {
            activeTime = ""
            Log.e("StatisticInfo", "ccc getActiveTime error:$e")
        }
        Log.i("StatisticInfo", "ccc getActiveTime time:$activeTime")
        return activeTime
    }

}

/**
 * A ServiceHandler message: queries again; a value is stored and stops the service, none schedules
 * the next try after retryDelay.
 */
internal suspend fun onCreateHandleMessage(service: ActiveService) {
    val time = withContext(Dispatchers.IO) {
        service.getActiveTime()
    }
    if (time.isNotEmpty()) {
        var at: String by SharedPref(service, StatisticConfig.KEY_FORMAT_DATE, "")
        at = time
        service.stopSelf()
    } else {
        // With a null handler nothing is sent and retries end.
        service.handler?.sendEmptyMessageDelayed(0, service.retryDelay)
    }
}

/**
 * A network became available: queries again, and a value is stored and stops the service.
 */
internal suspend fun listenNetworkChangeOnAvailable(service: ActiveService) {
    val time = withContext(Dispatchers.IO) {
        service.getActiveTime()
    }
    // An empty result schedules nothing here, leaving retries to the handler messages.
    if (time.isNotEmpty()) {
        var at: String by SharedPref(service, StatisticConfig.KEY_FORMAT_DATE, "")
        at = time
        service.stopSelf()
    }
}

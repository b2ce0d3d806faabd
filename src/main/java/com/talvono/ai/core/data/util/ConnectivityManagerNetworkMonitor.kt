package com.talvono.ai.core.data.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Whether the device is online: the current state first, then every change the system reports,
 * until the collector stops and the callback is unregistered.
 */
fun isOnline(monitor: ConnectivityNetworkMonitor): Flow<Boolean> = callbackFlow {
    val connectivityManager = monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (connectivityManager == null) {
        channel.trySend(false)
        channel.close()
        return@callbackFlow
    }
    val networks = mutableSetOf<Network>()
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networks += network
            channel.trySend(true)
        }

        override fun onLost(network: Network) {
            networks -= network
            channel.trySend(networks.isNotEmpty())
        }
    }
    val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
    connectivityManager.registerNetworkCallback(request, callback)
    channel.trySend(
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true,
    )
    awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
}

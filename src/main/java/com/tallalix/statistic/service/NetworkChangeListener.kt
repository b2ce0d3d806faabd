package com.tallalix.statistic.service

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

class NetworkChangeListener(private val service: ActiveService) :
    ConnectivityManager.NetworkCallback() {
    /**
     * Launched in the service scope so the callback itself returns immediately.
     */
    override fun onAvailable(network: Network) {
        service.scope.launch {
            listenNetworkChangeOnAvailable(service)
        }
    }
}

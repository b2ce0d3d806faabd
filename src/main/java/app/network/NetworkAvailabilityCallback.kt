package app.network

import android.net.ConnectivityManager
import android.net.Network
import channels.BooleanStateHolder
import channels.ConnectivityListener

/**
 * A [ConnectivityManager.NetworkCallback] that tracks active network connections and reports their connectivity status.
 *
 * This callback maintains a set of currently active [Network] instances and notifies the provided
 * [ConnectivityListener] about connectivity changes:
 * - [onAvailable]: When a network becomes available, it's added to the set and true is reported.
 * - [onLost]: When a network is lost, it's removed from the set and the connectivity status is
 *   updated based on whether there are remaining active networks.
 */
class NetworkAvailabilityCallback(
    private val listener: ConnectivityListener
) : ConnectivityManager.NetworkCallback() {

    /** Set of networks currently known to be available. */
    private val networks = mutableSetOf<Network>()

    /**
     * Adds [network] to the internal set of active networks and reports true to the [listener].
     */
    override fun onAvailable(network: Network) {
        // The set ignores a repeated onAvailable for the same network, so a single later onLost
        // removes it.
        networks += network
        // The listener must also be a BooleanStateHolder; any other listener throws
        // ClassCastException here.
        val holder = listener as BooleanStateHolder
        holder.emitValue(true)
    }

    /**
     * Removes [network] from the internal set of active networks and reports whether any networks
     * remain available to the [listener].
     */
    override fun onLost(network: Network) {
        networks -= network
        val holder = listener as BooleanStateHolder
        // False is reported only when the last network is lost; with two networks up, losing one
        // still reports true.
        holder.emitValue(networks.isNotEmpty())
    }
}

/*
 * Exposes whether the device is offline as a StateFlow derived from a network monitor, kept
 * alongside a navigation controller.
 */
package app.navigation2

import androidx.navigation.NavController
import kotlinx.coroutines.flow.map
import com.talvono.ai.core.data.util.ConnectivityNetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class NavigationNetworkWatcher(
    val navController: NavController,
    coroutineScope: CoroutineScope,
    networkMonitor: ConnectivityNetworkMonitor,
) {
    val isOffline: StateFlow<Boolean>

    init {
        // Inverts the online flag; the flow reports not-offline until the monitor's first value
        // arrives and keeps collecting upstream for five seconds after the last subscriber leaves.
        isOffline = networkMonitor.onlineState.map { !it }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false
        )
    }
}

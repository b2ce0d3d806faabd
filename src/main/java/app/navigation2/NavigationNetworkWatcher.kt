package app.navigation2

import androidx.navigation.NavController
import kotlinx.coroutines.flow.map
import com.talvono.ai.core.data.util.ConnectivityNetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class NavigationNetworkWatcher(
    val navController: NavController,
    coroutineScope: CoroutineScope,
    networkMonitor: ConnectivityNetworkMonitor,
) {
    init {
        // Reports false until the monitor's first value, and keeps the upstream running for 5
        // seconds after the last subscriber leaves.
        networkMonitor.onlineState.map { !it }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false
        )
    }
}

/*
 * Publishes whether the device is online as a Flow<Boolean> built from isOnline(this). The flow
 * runs on the given dispatcher and is conflated, so a slow collector skips stale values and
 * receives only the latest state.
 */
package com.talvono.ai.core.data.util;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ConnectivityNetworkMonitor {
    public final Context context;
    public final Flow<Boolean> onlineState;

    public ConnectivityNetworkMonitor(Context context, CoroutineDispatcher dispatcher) {
        this.context = context;
        Flow<Boolean> onlineCallback = ConnectivityManagerNetworkMonitorKt.isOnline(this);
        // Buffered callback flow, moved onto the given dispatcher and then conflated
        this.onlineState = FlowKt.conflate(FlowKt.flowOn(onlineCallback, dispatcher));
    }
}

package com.talvono.ai.core.data.util;

import android.content.Context;

import br.x_2;

import er.d_2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.b_2;

public final class ConnectivityNetworkMonitor {
    public final Context context;
    public final d_2 onlineState;

    public ConnectivityNetworkMonitor(Context context, x_2 dispatcher) {
        this.context = context;
        // The callback gets this monitor so it can reach the context. The flow is only built here
        // and runs when onlineState is collected.
        ConnectivityManagerNetworkMonitor$isOnline$1 onlineCallback = new ConnectivityManagerNetworkMonitor$isOnline$1(this, null);
        // Buffered callback flow, moved onto the given dispatcher and then conflated
        this.onlineState = kotlinx.coroutines.flow.d_2.b(kotlinx.coroutines.flow.d_2.l(new b_2(onlineCallback, EmptyCoroutineContext.b, -2,
                BufferOverflow.SUSPEND), dispatcher), -1);
    }
}

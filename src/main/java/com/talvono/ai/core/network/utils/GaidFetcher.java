package com.talvono.ai.core.network.utils;

import android.content.Context;

import br.c0_2;
import br.x_2;

public final class GaidFetcher {
    public final Context context;
    /**
     * Volatile, so a value written on the lookup's thread is seen by readers on other threads.
     */
    public volatile String cachedGaid;
    public final x_2 dispatcher;

    public GaidFetcher(Context context, x_2 dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * The lookup is given this fetcher and the injected dispatcher.
     */
    public final Object fetchGaid(rn.b_2 continuation) {
        GAIDUtils$getGAID$2 lookup = new GAIDUtils$getGAID$2(this, null);
        return c0_2.y(dispatcher, lookup, continuation);
    }
}

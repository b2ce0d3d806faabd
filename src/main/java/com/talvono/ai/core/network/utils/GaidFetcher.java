/*
 * Looks up an identifier on demand: fetchGaid suspends and runs a lookup block on the given
 * dispatcher, and the block gets this fetcher. cachedGaid is volatile, so a value written on a
 * dispatcher thread is visible to other threads.
 */
package com.talvono.ai.core.network.utils;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class GaidFetcher {
    public final Context context;
    public volatile String cachedGaid;
    public final CoroutineDispatcher dispatcher;

    public GaidFetcher(Context context, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    public final Object fetchGaid(Continuation continuation) {
        FetchGaidLambda lookup = new FetchGaidLambda(this);
        return BuildersKt.withContext(dispatcher, lookup, continuation);
    }
}

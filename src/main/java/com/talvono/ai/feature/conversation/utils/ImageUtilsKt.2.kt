package com.talvono.ai.feature.conversation.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import zk.c0_2

fun <T> Flow<T>.bufferTimeOrCount(
    moshi: c0_2,
    timeoutMillis: Long? = null
): Flow<List<T>> {
    return flow(bufferTimeOrCountBlock(moshi, timeoutMillis))
}

fun <T> Flow<T>.transform(): Flow<Any> {
    return flow(transformBlock())
}

/*
 * Buffers transformed items and flushes them downstream through emitAndReset when an item matches
 * the predicate, when 50 items have built up, or when the timeout has passed since lastEmitTime.
 * The buffer and the time reference come from the caller, so their state lasts across emit calls.
 */
package com.talvono.ai.feature.conversation.utils

import android.os.SystemClock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按条件、数量（50条）或超时将元素分块缓冲后输出
 */
class ChunkedCollector<T, R>(
    private val transform: (T) -> R,
    private val buffer: ArrayList<Any?>,
    private val predicate: (R) -> Boolean,
    private val timeoutMillis: Long,
    private val lastEmitTime: Ref.LongRef,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val v = value as T
        val item = transform(v)
        buffer.add(item)
        val predicateResult = predicate(item)
        if (predicateResult) {
            emitAndReset(buffer, downstream, lastEmitTime)
        } else {
            val now = SystemClock.elapsedRealtime()
            val shouldEmitByCount = buffer.size >= 50
            // Time is checked only when an item arrives, never by a timer. For example, with a
            // timeout of 300, a last emit at 1000 and now at 1350, the gap of 350 triggers a
            // flush.
            val shouldEmitByTime = now - lastEmitTime.element >= timeoutMillis
            if (shouldEmitByCount || shouldEmitByTime) {
                emitAndReset(buffer, downstream, lastEmitTime)
            }
        }
    }
}

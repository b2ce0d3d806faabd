/*
 * Turns a stream of text pieces into MessageAnswer values that hold text ModelMessages.
 * bufferTimeOrCount batches the pieces by size or elapsed time and emits each joined batch.
 * transform emits every piece as it comes. Both send their text through emitBufferedMessage.
 */
package com.talvono.ai.feature.conversation.utils

import android.os.SystemClock
import com.talvono.ai.core.database.model.ModelMessage
import ge.MessageAnswer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import zk.ChunkSettings

/**
 * maxCount is a function, so the limit is read again for every item. Time is checked only when an
 * item arrives, so a stalled upstream keeps its batch until the next item or completion.
 */
private fun <T> Flow<T>.chunkedByCountOrTimeout(
    maxCount: () -> Int,
    countOf: (T) -> Int,
    timeoutMillis: Long?,
): Flow<List<T>> = flow {
    val buffer = ArrayList<T>(50)
    var lastEmitTime = SystemClock.elapsedRealtime()

    suspend fun emitAndReset() {
        if (buffer.isNotEmpty()) {
            emit(buffer)
            buffer.clear()
            lastEmitTime = SystemClock.elapsedRealtime()
        }
    }

    collect { value ->
        buffer += value

        val now = SystemClock.elapsedRealtime()
        // Example: with a limit of 10, the items "abcd", "efgh" and "ij" give sums of 4, 8 and 10,
        // so all three are emitted together after the third.
        val hitCount = buffer.sumOf { countOf(it) } >= maxCount()
        // A null timeout disables the time rule, leaving only the count.
        val hitTimeout = timeoutMillis != null && now - lastEmitTime >= timeoutMillis

        if (hitCount || hitTimeout) {
            emitAndReset()
        }
    }

    // 流结束时，兜底发掉最后一批
    emitAndReset()
}

private suspend fun FlowCollector<MessageAnswer>.emitBufferedMessage(messageValue: Ref.ObjectRef<String?>) {
    val message = messageValue.element
    if (message != null) {
        // Clearing the holder after emitting stops the same text from being sent twice.
        emit(MessageAnswer(ModelMessage(message, "text")))
        messageValue.element = null
    }
}

fun Flow<String>.bufferTimeOrCount(timeoutMillis: Long?, settings: ChunkSettings): Flow<MessageAnswer> = flow {
    val messageValue = Ref.ObjectRef<String?>()
    this@bufferTimeOrCount.chunkedByCountOrTimeout({ settings.maxCount }, { it.length }, timeoutMillis)
        .collect { value ->
            messageValue.element = messageValue.element.orEmpty() + value.joinToString("")
            emitBufferedMessage(messageValue)
        }
}

fun Flow<String>.transform(): Flow<MessageAnswer> = flow {
    val messageValue = Ref.ObjectRef<String?>()
    collect { value ->
        messageValue.element = messageValue.element.orEmpty() + value
        emitBufferedMessage(messageValue)
    }
}

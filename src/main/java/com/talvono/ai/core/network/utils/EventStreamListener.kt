package com.talvono.ai.core.network.utils

import android.util.Log
import app.download.ErrorEvent
import com.talvono.ai.core.network.AiSSEException
import kotlinx.coroutines.channels.ProducerScope
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/** One server-sent event of the answer stream: its event name (null for plain data) and data. */
data class StreamEvent(val type: String?, val data: String)

/**
 * Hands the answer stream to the flow of [createEventStream]: each event is offered as a
 * [StreamEvent]; the end of the stream closes the flow; a failure offers an [ErrorEvent] carrying
 * AiSSEException (LOCAL_E0005) and then closes it.
 */
class EventStreamListener(private val scope: ProducerScope<Any?>) : EventSourceListener() {
    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        scope.trySend(StreamEvent(type, data))
    }

    override fun onClosed(eventSource: EventSource) {
        scope.close()
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        Log.e("okhttp", "createEventStream onFailure message:${t?.message}")
        scope.trySend(ErrorEvent(AiSSEException()))
        scope.close()
    }
}

/*
 * Turns a POST to a server-sent events endpoint into a Flow. Each collection builds the request
 * and opens an OkHttp EventSource whose listener gets this producer scope. The source is cancelled
 * when the collector stops. The unlimited buffer means sends from the listener never wait on a
 * slow collector.
 */
package com.talvono.ai.core.network.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.sse.EventSources

fun Call.Factory.createEventStream(url: String, requestBody: RequestBody): Flow<Any?> =
    channelFlow {
        val request = Request.Builder().run {
            url(url)
            method("POST", requestBody)
            addHeader("Accept", "text/event-stream")
            build()
        }.let { newRequest ->
            if (newRequest.header("Accept") == null) {
                newRequest.newBuilder()
                    .addHeader("Accept", "text/event-stream")
                    .build()
            } else {
                newRequest
            }
        }

        // Creates the call, enqueues it and keeps it on the event source
        val callback = EventSources.createFactory(this@createEventStream).newEventSource(request, EventStreamListener(this))
        // Suspends until the channel closes or collection is cancelled, then cancels the event
        // source to end the stream.
        awaitClose {
            callback.cancel()
        }
    }.buffer(capacity = Channel.UNLIMITED)

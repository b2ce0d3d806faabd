/*
 * Forwards answer events downstream while merging text messages in a shared buffer that persists
 * across emit calls. Mode 0 takes each value as a list of events, and any other mode takes a
 * single event. Non-text messages and control events pass through, and pending text is flushed
 * before Finish in single mode and before any non-text event in batch mode.
 */
package com.talvono.ai.feature.conversation.utils

import events.AnswerEvent
import events.Finish
import events.Message
import events.Start
import events.Stop
import events.Update
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将答案事件转发到下游，并合并缓冲中的文本消息
 * @param mode 0=List输入(bufferTimeOrCount), 其他=单个事件输入(transform)
 */
class MessageAnswerCollector(
    private val downstream: FlowCollector<Any?>,
    private val textBuffer: Ref.ObjectRef<String?>,
    private val mode: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            // A value of the wrong shape for the mode throws ClassCastException.
            0 -> collectBatch(value as List<AnswerEvent>)
            else -> collectItem(value as AnswerEvent)
        }
    }

    // transform 逻辑：逐个收集，文本不以分隔符结尾时输出
    private suspend fun collectItem(value: AnswerEvent) {
        when (value) {
            is Start -> {
                downstream.emit(Start)
            }

            is Message -> {
                val answer = value.message
                when (answer.type) {
                    "search", "image", "weather_information", "application", "weather_locations" -> {
                        downstream.emit(Message(answer))
                    }

                    else -> {
                        // When the buffer is null, it starts from this message's text.
                        val newText = textBuffer.element?.let { it + answer.text } ?: answer.text
                        textBuffer.element = newText
                        // Text is emitted unless it contains "|||" or ends with "|" or "||". For
                        // example, "ab|" is held, then adding "c" makes "ab|c", which is emitted.
                        // Once the buffer contains "|||", text waits until Finish.
                        if (newText != null && !newText.contains("|||") && (!newText.contains("||") || !newText.endsWith(
                                "||"
                            )) && (!newText.contains("|") || !newText.endsWith("|"))
                        ) {
                            emitBufferedMessage(textBuffer, downstream)
                        }
                    }
                }
            }

            is Finish -> {
                // Text still held is flushed before Finish, so it is not lost.
                emitBufferedMessage(textBuffer, downstream)
                downstream.emit(Finish)
            }

            is Stop -> {
                downstream.emit(Stop)
            }

            is Update -> {
                downstream.emit(Update(value.content))
            }
        }
    }

    // bufferTimeOrCount 逻辑：List输入，逐个输出
    @Suppress("UNCHECKED_CAST")
    private suspend fun collectBatch(value: List<AnswerEvent>) {
        // Text merges across the list and flushes at the last index or before any event that is
        // not buffered text, including pass-through types.
        for ((index, item) in value.withIndex()) {
            when (item) {
                is Message -> {
                    val answer = item.message
                    when (answer.type) {
                        "search", "image", "weather_information", "application", "weather_locations" -> {
                            flushTextBuffer(textBuffer, downstream)
                            // Unlike single mode, the original event is forwarded rather than
                            // rewrapped.
                            downstream.emit(item)
                        }

                        else -> {
                            val newText = textBuffer.element?.let { it + answer.text } ?: answer.text
                            textBuffer.element = newText
                            // Flushing at the last index means no text carries over to the next
                            // list.
                            if (index == value.lastIndex) {
                                flushTextBuffer(textBuffer, downstream)
                            }
                        }
                    }
                }

                else -> {
                    // Start, Finish, Stop and Update are forwarded unchanged after the pending
                    // text.
                    flushTextBuffer(textBuffer, downstream)
                    downstream.emit(item)
                }
            }
        }
    }
}

package com.talvono.ai.core.network.model

import java.util.Date

/**
 * The answer of the AI server: code 0 is success. `data` carries what the call returns (chat
 * configuration, balance, or the stored assistant message of a sent question); `data2` carries the
 * stored user message of a sent question.
 */
data class AiResponse(
    val code: Int,
    val msg: String,
    val data: AiResponseData? = null,
    val data2: AiResponseData? = null,
)

data class AiResponseData(
    val uploadMaxSize: Int? = null,
    val prompts: List<Prompt>? = null,
    val amount: Int = 0,
    val gotPoints: GotPoints? = null,
    val conversationId: String = "",
    val userId: String = "",
    val messageId: String = "",
    val createdTime: Date = Date(0),
    val replyToMessageId: String? = null,
    val remotePath: String? = null,
)

data class Prompt(val text: String)

data class GotPoints(val amount: Int)

/** A page of conversations or of one conversation's messages. */
data class AiListResponse(
    val code: Int,
    val msg: String,
    val data: List<AiListItem>? = null,
)

data class AiListItem(
    val conversationId: String,
    val userId: String = "",
    val messageId: String = "",
    val participant: Int = 0,
    val title: String? = null,
    val text: String = "",
    val type: String = "text",
    val createdTime: Date = Date(0),
    val updatedTime: Date = Date(0),
    val replyToMessageId: String? = null,
    val errorCode: String? = null,
) {
    /** Participant 0 is the user; every other participant is a model-side message. */
    fun isModelMessage(): Boolean = participant != 0
}

/** The error body of a failed answer stream. */
data class MyError(val code: String?, val msg: String? = null)

package com.talvono.ai.core.network.model

data class SendMessageRequest(
    val id: String?,
    val text: String,
    val model: String,
    val upload_img: List<String?>?,
    val stream: Boolean,
    val ref: String?,
)

data class DeleteChatListRequest(val cid: List<String?>?)

data class SendFeedbackRequest(val content: String?, val likeStatus: Int?, val contact: String?)

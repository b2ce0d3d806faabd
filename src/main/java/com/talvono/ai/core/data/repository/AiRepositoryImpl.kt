package com.talvono.ai.core.data.repository

import app.download.ErrorEvent
import com.squareup.moshi.Moshi
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.network.AiMyErrorException
import com.talvono.ai.core.network.datasource.AiDataSource
import com.talvono.ai.core.network.model.AiResponse
import com.talvono.ai.core.network.model.MyError
import com.talvono.ai.core.network.utils.StreamEvent
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** What the conversation screen asks of the AI server. */
interface AiRepository {
    suspend fun submitConversation(
        title: String?,
        conversationId: String,
        text: String,
        remotePaths: List<String?>,
        isRetry: Boolean,
        locationJson: String?,
    ): Result<AiResponse>

    fun getMessageAnswer(msgId: String): Flow<ModelMessage>

    suspend fun getChatConf(): Pair<List<String>, Int>

    suspend fun sendFeedback(msgId: String, rate: Int?, content: String): Result<AiResponse>

    suspend fun uploadFile(conversationId: String, paths: List<String>): Result<AiResponse>
}

class AiRepositoryImpl(
    private val aiDataSource: AiDataSource,
    private val moshi: Moshi,
) : AiRepository {
    private var prompts = emptyList<String>()

    /**
     * Default upload limit of 20 MiB (1024 * 1024 * 20 = 20,971,520 bytes), used until the server
     * supplies one.
     */
    private var uploadMaxSize = 1024 * 1024 * 20

    override suspend fun getChatConf(): Pair<List<String>, Int> {
        // Once prompts are loaded, the cached configuration is returned
        if (prompts.isNotEmpty()) {
            return prompts to uploadMaxSize
        }
        val result = aiDataSource.getChatConf()
        if (result.isSuccess) {
            // Overwritten on every successful fetch; a missing value falls back to the same 20 MiB
            // default.
            uploadMaxSize = result.getOrNull()?.data?.uploadMaxSize ?: (1024 * 1024 * 20)
            val newPrompts = result.getOrNull()?.data?.prompts?.map {
                it.text
            }
            // An empty or missing prompt list keeps the previous prompts.
            if (newPrompts?.isNotEmpty() == true) {
                // At most four prompts are kept.
                prompts = newPrompts.take(4)
            }
        }
        return prompts to uploadMaxSize
    }

    suspend fun getChatList(minId: Long?, page: Int, pageSize: Int) =
        aiDataSource.getChatList(minId, pageSize, page)

    suspend fun getMessageList(conversationId: String, minId: Long?, page: Int, pageSize: Int) =
        aiDataSource.getMessageList(conversationId, minId, pageSize, page)

    suspend fun sendMessage(
        conversationId: String,
        message: String,
        aiModel: String,
        aiAttachments: java.util.ArrayList<String>,
        doSearch: Boolean,
        systemPrompt: String?
    ) = aiDataSource.sendMessage(
        conversationId,
        message,
        aiModel,
        aiAttachments,
        doSearch,
        systemPrompt
    )

    /**
     * Sends the question; a new conversation has an empty id and the server names it after the
     * text. The chosen weather location travels as the message's reference.
     */
    override suspend fun submitConversation(
        title: String?,
        conversationId: String,
        text: String,
        remotePaths: List<String?>,
        isRetry: Boolean,
        locationJson: String?,
    ) = aiDataSource.sendMessage(conversationId, text, "default", remotePaths, true, locationJson)

    /**
     * The streamed answer as the message so far: text chunks are joined, other types come whole.
     * Events: "message" parts, "myerror" (AiMyErrorException), "end"; any other is an error. A
     * broken stream ends it with AiSSEException.
     */
    override fun getMessageAnswer(msgId: String): Flow<ModelMessage> = flow {
        var text = ""
        aiDataSource.getMessageAnswer(msgId).getOrThrow().collect { event ->
            if (event is ErrorEvent) throw event.error
            event as StreamEvent
            when (event.type) {
                "myerror" -> {
                    val error = runCatching { moshi.adapter(MyError::class.java).fromJson(event.data) }.getOrNull()
                    throw AiMyErrorException(error, error?.msg ?: event.data)
                }
                "message" -> Unit
                "end" -> return@collect
                // any other event is an error; its text follows a "message:" prefix when there is one
                else -> throw Exception(event.data.substringAfter("message:"))
            }
            val part = moshi.adapter(ModelMessage::class.java).fromJson(event.data)?.format(moshi) ?: throw Exception("Unknown error")
            if (part.type == "text") {
                text += part.text
                emit(part.copy(text = text))
            } else {
                emit(part)
            }
        }
    }

    override suspend fun sendFeedback(msgId: String, rate: Int?, content: String) =
        aiDataSource.sendFeedback(content, rate, msgId)

    suspend fun deleteChatList(ids: ArrayList<String>) = aiDataSource.deleteChatList(ids)

    suspend fun getBalance() = aiDataSource.getBalance()

    suspend fun preRecharge(rewardId: String, position: String) = aiDataSource.preRecharge()

    suspend fun recharge(code: String) = aiDataSource.recharge(code)

    override suspend fun uploadFile(
        conversationId: String,
        paths: List<String>
    ) = aiDataSource.uploadFile(conversationId, paths.map { Triple(File(it), "file", null) })
}

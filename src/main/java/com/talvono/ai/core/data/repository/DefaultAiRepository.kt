package com.talvono.ai.core.data.repository

import com.talvono.ai.core.network.datasource.AiDataSource

class DefaultAiRepository(
    private val aiDataSource: AiDataSource,
) {
    private var prompts = emptyList<String>()

    /**
     * Default upload limit of 20 MiB (1024 * 1024 * 20 = 20,971,520 bytes), used until the server
     * supplies one.
     */
    private var uploadMaxSize = 1024 * 1024 * 20

    suspend fun getChatConf(): Pair<List<String>, Int> {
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
        aiDataSource.getChatList(minId, page, pageSize)

    suspend fun getMessageList(conversationId: String, minId: Long?, page: Int, pageSize: Int) =
        aiDataSource.getMessageList(conversationId, minId, page, pageSize)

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

    suspend fun getMessageAnswer(msgId: String) = aiDataSource.getMessageAnswer(msgId)

    suspend fun sendFeedback(msgId: String, rate: Int?, content: String) =
        aiDataSource.sendFeedback(msgId, rate, content)

    suspend fun deleteChatList(ids: ArrayList<String>) = aiDataSource.deleteChatList(ids)

    suspend fun getBalance() = aiDataSource.getBalance()

    suspend fun preRecharge() = aiDataSource.preRecharge()

    suspend fun recharge(code: String) = aiDataSource.recharge(code)

    suspend fun uploadFile(
        conversationId: String,
        paths: List<String>
    ) = aiDataSource.uploadFile(conversationId, paths)
}

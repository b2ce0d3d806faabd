package qd

import com.talvono.ai.core.network.model.AiListResponse
import com.talvono.ai.core.network.model.AiRequest
import com.talvono.ai.core.network.model.AiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The AI server's chat endpoints; every call posts the request envelope as JSON. */
@JvmSuppressWildcards
interface ChatService {
    @POST("api/v1/get-chat-conf")
    suspend fun getChatConf(@Body request: AiRequest<Any?>): Response<AiResponse>

    @POST("api/v1/send-message")
    suspend fun sendMessage(@Body request: AiRequest<Any?>): Response<AiResponse>

    @POST("api/v1/get-message-list")
    suspend fun getMessageList(
        @Body request: AiRequest<Any?>,
        @Query("cid") cid: String?,
        @Query("last_id") lastId: String?,
        @Query("limit") limit: Int,
        @Query("order_type") orderType: Int,
    ): Response<AiListResponse>

    @POST("api/v1/get-chat-list")
    suspend fun getChatList(
        @Body request: AiRequest<Any?>,
        @Query("last_id") lastId: String?,
        @Query("limit") limit: Int,
        @Query("order_type") orderType: Int,
    ): Response<AiListResponse>

    @POST("api/v1/delete-chat-list")
    suspend fun deleteChatList(@Body request: AiRequest<Any?>): Response<AiResponse>

    @POST("api/v1/pre-recharge")
    suspend fun preRecharge(@Body request: AiRequest<Any?>): Response<AiResponse>

    @POST("api/v1/recharge")
    suspend fun recharge(@Body request: AiRequest<Any?>, @Query("pay_id") payId: String): Response<AiResponse>

    @POST("api/v1/get-balance")
    suspend fun getBalance(@Body request: AiRequest<Any?>): Response<AiResponse>

    @POST("api/v1/send-feedback")
    suspend fun sendFeedback(@Body request: AiRequest<Any?>): Response<AiResponse>
}

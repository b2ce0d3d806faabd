/*
 * Wraps the chat backend's HTTP API in suspend functions that return Kotlin Result values. The
 * constructor builds two Retrofit services, one for ordinary chat calls and one for multipart
 * uploads. Each request method resolves a device ID through getDeviceId and wraps it, with the
 * context and default locale, into an AiRequest. It sends that request and passes the Retrofit
 * Response to parseResponse or parseListResponse, which turn anything other than a successful body
 * with code 0 into an exception. Streamed answers skip Retrofit and go through the raw
 * OkHttpClient, with a JSON body serialized by Moshi.
 */
package com.talvono.ai.core.network.datasource

import android.content.Context
import android.os.Trace
import com.talvono.ai.core.network.AiHttpException
import com.talvono.ai.core.network.model.AiListResponse
import com.talvono.ai.core.network.model.AiRequest
import com.talvono.ai.core.network.model.AiResponse
import com.talvono.ai.core.network.model.DeleteChatListRequest
import com.talvono.ai.core.network.model.SendFeedbackRequest
import com.talvono.ai.core.network.model.SendMessageRequest
import com.talvono.ai.core.network.utils.GaidFetcher
import com.talvono.ai.core.network.utils.createEventStream
import com.talvono.ai.core.network.ServerConfig
import com.squareup.moshi.Types
import dagger.Lazy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.OkHttpClient
import java.io.File
import java.util.Locale
import retrofit2.Converter
import retrofit2.Response
import qd.ChatService
import qd.UploadService
import rd.CallFactoryAdapter
import app.download.UuidProvider
import app.download.formatHttpDate
import com.squareup.moshi.Moshi

/**
 * The Lazy parameters are untyped and are cast when read. If moshiConverterFactory does not yield
 * a Converter.Factory, construction fails with a ClassCastException. okHttpClient is read again on
 * every getMessageAnswer call.
 */
class AiDataSource(
    private val context: Context,
    okhttpCallFactory: Lazy<*>,
    okhttpUploadFileClientFactory: Lazy<*>,
    moshiConverterFactory: Lazy<*>,

    private val okHttpClient: Lazy<*>,

    private val moshi: Moshi,
    private val gaidUtils: GaidFetcher,
    private val uuidUtils: UuidProvider
) {
    // Runs the block inside a named trace section.
    private inline fun <T> traceSection(section: String, crossinline function: () -> T): T {
        Trace.beginSection(section)
        try {
            return function()
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Both services are assigned once in init and built eagerly when the class is constructed, so
     * construction pays for building both Retrofit instances.
     */
    private val chatService: ChatService
    private val uploadService: UploadService

    init {
        chatService = traceSection("AiService") {
            Retrofit.Builder().apply {
                baseUrl(ServerConfig.url("https://api.chat.example/"))
                // The two builders match except for the call factory: chat calls use
                // okhttpCallFactory, and uploads use okhttpUploadFileClientFactory.
                callFactory(CallFactoryAdapter(okhttpCallFactory, 1))
                // Retrofit tries converter factories in the order they are added. String and
                // primitive bodies are handled by the scalars converter, and all other types fall
                // through to Moshi.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory((moshiConverterFactory.get() as Converter.Factory))
            }.build().create(ChatService::class.java)
        }

        uploadService = traceSection("aiUploadFileService") {
            Retrofit.Builder().apply {
                baseUrl(ServerConfig.url("https://api.chat.example/"))
                callFactory(CallFactoryAdapter(okhttpUploadFileClientFactory, 2))
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory((moshiConverterFactory.get() as Converter.Factory))
            }.build().create(UploadService::class.java)
        }
    }

    /**
     * getDeviceId and AiRequest.create run outside runCatching, so a failure there is thrown by
     * this function instead of becoming a failed Result. sendMessage, preRecharge, recharge,
     * getBalance and sendFeedback follow the same pattern.
     */
    suspend fun getChatConf(): Result<AiResponse> {
        val gaId = getDeviceId()
        val request = AiRequest.create(context, gaId, Locale.getDefault())
        return runCatching {
            chatService.getChatConf(request).parseResponse()
        }
    }

    suspend fun sendMessage(
        id: String?,
        text: String,
        model: String,
        upload_img: List<String?>?,
        stream: Boolean,
        ref: String?
    ): Result<AiResponse> {
        // The message fields travel as the data payload of the shared AiRequest envelope built by
        // createWithData.
        val aiRequest = SendMessageRequest(id, text, model, upload_img, stream, ref)
        val gaId = getDeviceId()
        val request = AiRequest.createWithData(context, gaId, Locale.getDefault(), aiRequest)
        return runCatching {
            chatService.sendMessage(request).parseResponse()
        }
    }

    /**
     * The whole body sits inside runCatching, so device-ID, serialization and stream-setup
     * failures all come back as a failed Result. The local moshi adapter shadows the property.
     */
    suspend fun getMessageAnswer(msg: String) = runCatching {
        val moshi = moshi.adapter<AiRequest<*>?>(
            Types.newParameterizedType(AiRequest::class.java, Any::class.java)
        )
        val gaId = getDeviceId()
        // This path bypasses Retrofit's converters, so the base request is serialized here by
        // hand. It is the same envelope the other calls send.
        val json = moshi.toJson(AiRequest.create(context, gaId, Locale.getDefault()))

        (okHttpClient.get() as OkHttpClient).createEventStream(
            ServerConfig.url("https://api.chat.example/api/v1/get-message-answer?msg=$msg"),
            json.toRequestBody("application/json".toMediaType())
        )
    }

    suspend fun getMessageList(
        cid: String?,
        last_id: Long?,
        limit: Int,
        order_type: Int
    ) = runCatching {
        val gaId = getDeviceId()
        // A null last_id stays null; otherwise the Long is passed through formatHttpDate before it
        // is sent.
        val lastId = last_id?.let { formatHttpDate(it) }
        chatService.getMessageList(
            AiRequest.create(context, gaId, Locale.getDefault()),
            cid,
            lastId,
            limit,
            order_type
        ).parseListResponse()
    }

    suspend fun getChatList(
        last_id: Long?,
        limit: Int,
        order_type: Int
    ) = runCatching {
        val gaId = getDeviceId()
        val lastId = last_id?.let { formatHttpDate(it) }
        chatService.getChatList(
            AiRequest.create(context, gaId, Locale.getDefault()),
            lastId,
            limit,
            order_type
        ).parseListResponse()
    }

    /**
     * The list of chat IDs, which may be null or contain nulls, is wrapped in
     * DeleteChatListRequest and sent as the envelope's data.
     */
    suspend fun deleteChatList(cid: List<String?>?) = runCatching {
        val deleteChatListRequest = DeleteChatListRequest(cid)
        val gaId = getDeviceId()
        chatService.deleteChatList(
            AiRequest.createWithData(
                context,
                gaId,
                Locale.getDefault(),
                deleteChatListRequest
            )
        ).parseResponse()
    }

    suspend fun uploadFile(type: String?, pairs: List<Triple<File, String, String?>>) =
        runCatching {
            // Each entry holds the file, the form field name and an optional media type.
            val parts = pairs.map {
                // A null third element passes a null media type instead of calling toMediaType. An
                // empty pairs list still makes the upload call, with no parts.
                MultipartBody.Part.createFormData(it.second, it.first.name, it.first.asRequestBody(it.third?.let { mimeType -> mimeType.toMediaType() }))
            }
            // The parts are built before the device ID is fetched. A malformed media type string
            // makes toMediaType throw at that earlier step, and runCatching still returns it as a
            // failed Result.
            val gaId = getDeviceId()
            // Uploads use the upload service and createUploadParams, which receives the caller's
            // type instead of a data payload.
            uploadService.uploadFile(
                parts,
                AiRequest.createUploadParams(context, gaId, Locale.getDefault(), type)
            ).parseResponse()
        }

    suspend fun preRecharge(): Result<AiResponse> {
        val gaId = getDeviceId()
        val request = AiRequest.create(context, gaId, Locale.getDefault())
        return runCatching {
            chatService.preRecharge(request).parseResponse()
        }
    }

    /**
     * pay_id goes to the service as its own argument beside the request envelope.
     */
    suspend fun recharge(pay_id: String): Result<AiResponse> {
        val gaId = getDeviceId()
        val request = AiRequest.create(context, gaId, Locale.getDefault())
        return runCatching {
            chatService.recharge(request, pay_id).parseResponse()
        }
    }

    suspend fun getBalance(): Result<AiResponse> {
        val gaId = getDeviceId()
        val request = AiRequest.create(context, gaId, Locale.getDefault())
        return runCatching {
            chatService.getBalance(request).parseResponse()
        }
    }

    suspend fun sendFeedback(
        content: String?,
        likeStatus: Int?,
        contact: String?
    ): Result<AiResponse> {
        val feedbackRequest = SendFeedbackRequest(content, likeStatus, contact)
        val gaId = getDeviceId()
        val request = AiRequest.createWithData(
            context,
            gaId,
            Locale.getDefault(),
            feedbackRequest
        )
        return runCatching {
            chatService.sendFeedback(request).parseResponse()
        }
    }


    // Falls back to a UUID when the advertising ID is missing or blank.
    suspend fun getDeviceId(): String {
        // Every request method calls this, and nothing is cached here, so each request triggers a
        // fresh fetchGaid call. A non-String result would fail the cast.
        val gaId = gaidUtils.fetchGaid() as String?
        if (gaId.isNullOrBlank()) {
            return uuidUtils.getOrCreateUuid()
        }
        return gaId
    }

    /**
     * The parsers are private extensions on Response, so only this class applies them.
     */
    companion object {
        private fun Response<*>.parseListResponse(): AiListResponse {
            // Only a body with code 0 is returned. A nonzero code becomes AiHttpException carrying
            // that code and msg, a null body throws a plain Exception, and a failed HTTP status
            // reports its code and message.
            if (isSuccessful) {
                val response = body() as AiListResponse?
                response?.let {
                    if (it.code == 0) {
                        return it
                    } else {
                        throw AiHttpException(it.code, it.msg)
                    }
                } ?: throw Exception("response.body() == null")
            } else {
                throw Exception("HttpError code:${code()},message:${message()}")
            }
        }

        /**
         * This works the same way as parseListResponse but casts the body to AiResponse. For
         * example, an HTTP 200 with body code 0 returns the body, while body code 1001 throws
         * AiHttpException(1001, msg). An HTTP 500 throws Exception("HttpError
         * code:500,message:..."), and a body of another type fails the cast.
         */
        private fun Response<*>.parseResponse(): AiResponse {
            if (isSuccessful) {
                val response = body() as AiResponse?
                response?.let {
                    if (it.code == 0) {
                        return it
                    } else {
                        throw AiHttpException(it.code, it.msg)
                    }
                } ?: throw Exception("response.body() == null")
            } else {
                throw Exception("HttpError code:${code()},message:${message()}")
            }
        }
    }
}

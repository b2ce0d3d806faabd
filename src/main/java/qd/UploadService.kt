package qd

import com.talvono.ai.core.network.model.AiRequest
import com.talvono.ai.core.network.model.AiResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Multipart upload of a message's files; `params` is the request envelope as a JSON part. */
interface UploadService {
    @Multipart
    @POST("api/v1/upload-file")
    suspend fun uploadFile(
        @Part parts: List<MultipartBody.Part>,
        @Part("params") params: AiRequest<String>,
    ): Response<AiResponse>
}

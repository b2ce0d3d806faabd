package api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The ad-config server. Bodies go both ways as SM4-encrypted Base64 text, each signed with SM2 in
 * a `sign` header; the whitelist is asked for with no body.
 */
@JvmSuppressWildcards
interface AdConfigApi {
    @POST("ad-config")
    suspend fun getAdConfig(@HeaderMap headers: Map<String, String>, @Body body: String): Response<String>

    @POST("ad-white-list")
    suspend fun getAdWhiteList(): Response<String>

    @POST("agreement-info")
    suspend fun getAgreementInfo(@HeaderMap headers: Map<String, String>, @Body body: String): Response<String>
}

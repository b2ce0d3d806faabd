package com.talvono.ai.core.network.datasource

import android.content.Context
import android.util.Base64
import api.AdConfigApi
import com.squareup.moshi.Moshi
import app.download.SmCrypto
import java.nio.charset.StandardCharsets
import retrofit2.Response

class AdConfigDataSource(
    private val context: Context,
    private val moshi: Moshi,
    private val adConfigApi: AdConfigApi,
    private val smCrypto: Lazy<SmCrypto>,
) {

    suspend fun getAdConfig(payload: String?): Result<String> =
        encryptDecryptRequest(payload) { headers, body -> adConfigApi.getAdConfig(headers, body) }

    suspend fun getAgreementInfo(): Result<String> {
        val result = encryptDecryptRequest(null) { headers, body -> adConfigApi.getAgreementInfo(headers, body) }
        return result
    }

    /**
     * 获取白名单
     */
    suspend fun getAdWhiteList(): Result<String> =
        encryptDecryptRequest(null) { _, _ -> adConfigApi.getAdWhiteList() }

    /**
     * Encrypts and signs the payload, sends it, then verifies and decrypts the reply.
     */
    suspend fun encryptDecryptRequest(
        plainText: String?,
        send: suspend (Map<String, String>, String) -> Response<String>,
    ): Result<String> = runCatching {
        // A null payload is sent as an empty body with no sign header.
        val processed = plainText?.let { text ->
            val encrypted = smCrypto.value.encryptBySm4(text) ?: throw Exception("encrypted error")
            val encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP)
            // The signature covers the Base64 text actually sent, not the raw ciphertext.
            val sign = smCrypto.value.signBySm2(encoded, SmCrypto.SM2_PRIVATE_KEY)
                ?: throw Exception("sign == null")
            send(mapOf("sign" to sign), encoded)
        } ?: send(emptyMap(), "")

        val response = processed.raw()
        if (response.isSuccessful) {
            val body = processed.body() ?: throw Exception("response.body() == null")
            val sign = response.headers["sign"]
            // A success body that is unsigned, fails verification or fails to decrypt falls
            // through to the generic error below.
            if (sign != null && smCrypto.value.verifyBySm2(body, sign) == true) {
                smCrypto.value.decryptBySm4(body)?.let {
                    return@runCatching it
                }
            }
        } else {
            val error = processed.errorBody()
            error?.let {
                var errorText: String = ""
                error.source().let { source ->
                    source.request(Long.MAX_VALUE)
                    errorText = source.buffer.clone()
                        .readString(StandardCharsets.UTF_8)
                }

                val sign = processed.raw().headers["sign"]
                // Only a verified error body surfaces its decrypted text; otherwise the generic
                // error is thrown.
                if (sign != null && smCrypto.value.verifyBySm2(errorText, sign) == true) {
                    val decrypted = smCrypto.value.decryptBySm4(errorText)
                    throw Exception("error:$decrypted")
                }
            }
        }
        throw Exception("error")
    }
}

/*
 * Sends ad-config, agreement and whitelist requests to an ad service through one shared envelope.
 * Request objects are turned into JSON with Moshi, encrypted, Base64-encoded and signed, and the
 * signature travels in a "sign" header. A reply is used only when its "sign" header verifies, and
 * it is then decrypted. Each public call returns a Result, so network, crypto and parse failures
 * arrive as failures instead of thrown exceptions.
 */
package com.talvono.ai.core.network.datasource

import android.content.Context
import android.os.Trace
import android.util.Base64
import api.AdConfigApi
import com.squareup.moshi.Moshi
import app.download.SmCrypto
import com.talvono.ai.core.network.ServerConfig
import com.talvono.ai.core.network.model.AdConfigRequest
import com.talvono.ai.core.network.model.AgreementInfoRequest
import com.talvono.ai.core.network.model.AgreementInfoResponse
import device.DeviceInfoUtils
import java.nio.charset.StandardCharsets
import java.util.Locale
import okhttp3.Call
import rd.CallFactoryAdapter
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class AdConfigDataSource(
    private val context: Context,
    okhttpCallFactory: dagger.Lazy<Call.Factory>,
    moshiConverterFactory: dagger.Lazy<Converter.Factory>,
    private val moshi: Moshi,
) {

    /**
     * The proxy is built when the class is constructed, inside a trace section so its setup time
     * shows in system traces; scalars is registered before Moshi so String bodies stay raw text.
     */
    private val adConfigApi: AdConfigApi = run {
        Trace.beginSection("AdConfigService")
        try {
            Retrofit.Builder().apply {
                baseUrl(ServerConfig.url("https://ad.app-service.example/api/v1/"))
                callFactory(CallFactoryAdapter(okhttpCallFactory, 0))
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(moshiConverterFactory.get())
            }.build().create(AdConfigApi::class.java)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * The crypto helper is created only when the first request needs it.
     */
    private val smCrypto: Lazy<SmCrypto> = lazy { SmCrypto() }

    /**
     * The success value is the decrypted plaintext, left unparsed for the caller.
     */
    suspend fun getAdConfig(channel: String?) : Result<String>{
        val deviceId = DeviceInfoUtils.getDeviceId(context)
        val oaid = DeviceInfoUtils.getOaid(context)
        val androidId = DeviceInfoUtils.getAndroidId(context)
        val packageName = context.packageName
        val request = AdConfigRequest(deviceId, oaid, androidId, packageName, channel)
        val requestBody = moshi.adapter(AdConfigRequest::class.java).toJson(request)
        return encryptDecryptRequest(requestBody) { headers, body -> adConfigApi.getAdConfig(headers, body) }
    }

    suspend fun getAgreementInfo(): Result<AgreementInfoResponse>{
        val packageName = context.packageName
        val languageCode = Locale.getDefault().language
        val request = AgreementInfoRequest(packageName, languageCode)
        val requestBody = moshi.adapter(AgreementInfoRequest::class.java).toJson(request)
        val result = encryptDecryptRequest(requestBody) { headers, body -> adConfigApi.getAgreementInfo(headers, body) }
        // mapCatching turns both a parse exception and a null parse result into a failed Result.
        return result.mapCatching { responseJson ->
            moshi.adapter(AgreementInfoResponse::class.java).fromJson(responseJson)?: throw Exception("json parse error")
        }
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
        // With null input nothing is encrypted or signed, and the call goes out with empty headers
        // and an empty body; getAdWhiteList uses this path.
        val processed = plainText?.let { text ->
            val encrypted = smCrypto.value.encryptBySm4(text) ?: throw Exception("encrypted error")
            // NO_WRAP keeps the Base64 text on one line, so the signature covers exactly the
            // string that is sent.
            val encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP)
            val sign = smCrypto.value.signBySm2(encoded, SmCrypto.SM2_PRIVATE_KEY)
                ?: throw Exception("sign == null")
            send(mapOf("sign" to sign), encoded)
        } ?: send(emptyMap(), "")

        // The raw response is needed because the reply signature is read from its headers.
        val response = processed.raw()
        if (response.isSuccessful) {
            val body = processed.body() ?: throw Exception("response.body() == null")
            val sign = response.headers["sign"]
            // verifyBySm2 returns a nullable Boolean, so a null result counts as a failed check; a
            // failed check or a null decryption falls through to the generic error.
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
                if (sign != null && smCrypto.value.verifyBySm2(errorText, sign) == true) {
                    val decrypted = smCrypto.value.decryptBySm4(errorText)
                    // The failure message carries the decrypted server error, or the text "null"
                    // if decryption returned nothing.
                    throw Exception("error:$decrypted")
                }
            }
        }
        // This point is reached by any reply whose signature is missing or fails verification, and
        // by any success body that cannot be decrypted.
        throw Exception("error")
    }
}

package com.talvono.ai.core.network.datasource

import android.content.Context
import android.os.Trace
import app.navigation.AbstractNode
import com.talvono.ai.core.network.model.AdConfigRequest
import com.talvono.ai.core.network.model.AgreementInfoRequest
import com.talvono.ai.core.network.model.AgreementInfoResponse
import com.talvono.ai.core.network.utils.suspendRunCatching
import com.squareup.moshi.Moshi
import okhttp3.Call
import retrofit2.Converter
import di.DependencyProvider
import java.util.Locale
import device.DeviceInfoUtils
import converter.ResponseConverterFactory
import util.LazyInitializer
import api.AdConfigApi
import callfactory.CallFactoryAdapter
import builder.ImageLoaderBuilder

class AdConfigDataSource constructor(
    private val context: Context,
    okhttpCallFactory: DependencyProvider<Call.Factory>,
    moshiConverterFactory: DependencyProvider<Converter.Factory>,
    private val moshi: Moshi,
) {

    private val adConfigApi: AdConfigApi = run {
        // The trace section opens before the API is built, and the finally below always closes it,
        // even when building throws.
        AbstractNode.beginTraceSection("AdConfigService")
        try {
            ImageLoaderBuilder(20).apply {
                baseUrl("https://ad.app-service.example/api/v1/")
                callFactory = CallFactoryAdapter(okhttpCallFactory, 0)
                addConverterFactory(ResponseConverterFactory(2))
                addConverterFactory(moshiConverterFactory.get())
            }.build().create(AdConfigApi::class.java)
        } finally {
            Trace.endSection()
        }
    }

    private val lazyHolder = lazy(LazyInitializer(5))

    // Runs the request block and wraps any failure in a Result.
    private suspend fun encryptDecryptRequest(reqBody: String?, block: suspend (AdConfigApi, String?) -> String) : Result<String> =
        suspendRunCatching { block(adConfigApi, reqBody) }

    /**
     * Device IDs are read and the request is serialised outside the wrapped block, so exceptions
     * there reach the caller instead of becoming a failed Result.
     */
    suspend fun getAdConfig(channel: String) : Result<String>{
        val deviceId = DeviceInfoUtils.getDeviceId(context)
        val oaid = DeviceInfoUtils.getOaid(context)
        val androidId = DeviceInfoUtils.getAndroidId(context)
        val packageName = context.packageName
        val request = AdConfigRequest(deviceId, oaid, androidId, packageName, channel)
        val requestBody = moshi.adapter(AdConfigRequest::class.java).toJson(request)
        return encryptDecryptRequest(requestBody) { api, body -> api.getAdConfig(body) }
    }

    suspend fun getAdWhiteList(): Result<String> {
        // This call sends no request body.
        return encryptDecryptRequest(null) { api, body -> api.getAdWhiteList(body) }
    }

    suspend fun getAgreementInfo(): Result<AgreementInfoResponse>{
        val packageName = context.packageName
        // Only the language part of the default locale is sent, read on each call, e.g. "en" for
        // en_US.
        val languageCode = Locale.getDefault().language
        val request = AgreementInfoRequest(packageName, languageCode)
        val requestBody = moshi.adapter(AgreementInfoRequest::class.java).toJson(request)
        val result = encryptDecryptRequest(requestBody) { api, body -> api.getAgreementInfo(body) }
        // Parsing runs inside mapCatching, so a malformed body, or a JSON null that makes fromJson
        // return null, becomes a failed Result.
        return result.mapCatching { responseJson ->
            moshi.adapter(AgreementInfoResponse::class.java).fromJson(responseJson)?: throw Exception("json parse error")
        }
    }
}

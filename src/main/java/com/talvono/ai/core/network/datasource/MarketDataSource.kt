/*
 * Builds a Retrofit client for a market service once per instance and uses it to ask whether the
 * running app has an update. checkUpdate collects the app's package, version and first signature
 * hash along with device and locale data into a GetAppsUpdateRequest, serializes it with Moshi,
 * and sends the JSON string through encryptDecryptRequest. The raw response string is then parsed
 * into a MarketResponse, and failures from the network call or parsing come back as a failed
 * Result.
 */
package com.talvono.ai.core.network.datasource

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Trace
import app.compat.ViewCompatUtils
import com.talvono.ai.core.network.model.GetAppsUpdateRequest
import com.talvono.ai.core.network.model.MarketResponse
import com.talvono.ai.core.network.utils.suspendRunCatching
import com.squareup.moshi.Moshi
import okhttp3.Call
import retrofit2.Converter
import dagger.Lazy
import java.util.Locale
import device.DeviceInfoUtils
import com.talvono.ai.core.network.ServerConfig
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import api.MarketApi
import rd.CallFactoryAdapter

class MarketDataSource constructor(
    private val context: Context,
    okhttpCallFactory: Lazy<Call.Factory>,
    moshiConverterFactory: Lazy<Converter.Factory>,
    private val moshi: Moshi,
) {

    /**
     * Built eagerly when the class is constructed, so the Trace section measures client setup; the
     * finally block ends the section even if building throws, keeping begin and end balanced.
     */
    private val marketApi: MarketApi = run {
        Trace.beginSection("MarketService")
        try {
            Retrofit.Builder().apply {
                baseUrl(ServerConfig.url("https://market-api.app-service.example/"))
                callFactory(CallFactoryAdapter(okhttpCallFactory, 3))
                // Retrofit tries converters in the order they are added, so the scalars converter
                // handles the plain String body and String response before Moshi is consulted.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(moshiConverterFactory.get())
            }.build().create(MarketApi::class.java)
        } finally {
            Trace.endSection()
        }
    }

    // Runs the request block and wraps any failure in a Result.
    private suspend fun encryptDecryptRequest(channel: String, reqBody: String, block: suspend (String) -> String) : Result<String> {
        return suspendRunCatching { block(reqBody) }
    }

    @Throws(
        PackageManager.NameNotFoundException::class)
    /**
     * Package lookups here can still throw, as the annotation declares, rather than becoming a
     * failed Result.
     */
    suspend fun checkUpdate() : Result<MarketResponse>{
        val currentLocale = Locale.getDefault()
        val sha256Signatures = ViewCompatUtils.getSignatureHashes(context, context.packageName)
        // With no signature hash, the method returns a failure before any request is built or
        // sent.
        val signatureSha256 = sha256Signatures.firstOrNull()?: return Result.failure(Exception("getAppSignaturesSHA256 error"))
        val packageName = context.packageName
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName?: ""
        val requestedApps = listOf(
            GetAppsUpdateRequest.InstalledAppInfo(packageName, versionCode, versionName, signatureSha256)
        )
        val deviceOSApiVersion = Build.VERSION.SDK_INT
        val language = currentLocale.language
        val deviceId = DeviceInfoUtils.getDeviceId(context)
        val oaid = DeviceInfoUtils.getOaid(context)
        val androidId = DeviceInfoUtils.getAndroidId(context)
        val terminal =  GetAppsUpdateRequest.Terminal(deviceOSApiVersion, language, deviceId, oaid, androidId)
        val request = GetAppsUpdateRequest(requestedApps, terminal)
        val requestBody = moshi.adapter(GetAppsUpdateRequest::class.java).toJson(request)
        val channel = "{\"mcd\":101134}"
        val result = encryptDecryptRequest(channel, requestBody) { body -> marketApi.checkUpdate(body) }
        // A failure from the call passes through unchanged, while a parse exception or a null from
        // fromJson becomes a failed Result.
        return result.mapCatching { responseJson ->
            moshi.adapter(MarketResponse::class.java).fromJson(responseJson)?: throw Exception("json parse error")
        }
    }
}

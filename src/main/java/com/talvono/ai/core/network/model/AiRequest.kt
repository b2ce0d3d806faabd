package com.talvono.ai.core.network.model

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The envelope of every AI request: who asks (device id, app, system, locale) and the payload.
 */
data class AiRequest<out T>(
    val deviceId: String,
    val packageName: String,
    val versionName: String?,
    val sdkInt: Int,
    val language: String,
    val country: String,
    val data: T? = null,
) {
    companion object {
        fun create(context: Context, gaid: String, locale: Locale): AiRequest<Any> =
            createWithData(context, gaid, locale, null)

        fun <T> createWithData(context: Context, gaid: String, locale: Locale, data: T?): AiRequest<T> =
            AiRequest(
                deviceId = gaid,
                packageName = context.packageName,
                versionName = runCatching {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                }.getOrNull(),
                sdkInt = Build.VERSION.SDK_INT,
                language = locale.language,
                country = locale.country,
                data = data,
            )

        /** The form fields of an upload: the envelope with the upload's type as its payload. */
        fun createUploadParams(context: Context, gaid: String, locale: Locale, type: String?): AiRequest<String> =
            createWithData(context, gaid, locale, type)
    }
}

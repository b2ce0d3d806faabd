package com.talvono.ai.feature.conversation.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import share.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import zk.c0_2

fun <T> Flow<T>.bufferTimeOrCount(
    moshi: c0_2,
    timeoutMillis: Long? = null
): Flow<List<T>> {
    return flow(bufferTimeOrCountBlock(moshi, timeoutMillis))
}

fun <T> Flow<T>.transform(): Flow<Any> {
    return flow(transformBlock())
}

// Downloads the image into the app's pictures directory; null when loading or saving fails.
private suspend fun downloadImageWithCoil(context: Context, url: String, fileName: String): File? {
    val imageLoader = xb.r_2.a(context)
    val builder = nc.c_2(context)
    builder.c = url
    val request = builder.a()
    // Exceptions from loading or writing become null instead of propagating.
    return runCatching {
        val result = imageLoader.c(request)

        if (result is nc.n_2) {
            val bitmap = xb.n_2.i(result.a)
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName).run {
                if (saveToFile(bitmap, this)) {
                    this
                } else {
                    null
                }
            }
        } else {
            null
        }
    }.getOrNull()
}

suspend fun saveImageToGallery(context: Context, path: String): Boolean {
    return runCatching {
        // A random UUID plus the current millis keeps names unique; the .jpg suffix makes
        // saveToFile write downloads as JPEG.
        val fileName = "${UUID.randomUUID()}-${System.currentTimeMillis()}.jpg"
        val contentUri = if (!URLUtil.isNetworkUrl(path)) {
            Uri.fromFile(File(path))
        } else {
            downloadImageWithCoil(context, path, fileName)?.let { Uri.fromFile(it) }
        } ?: return false
        withContext(Dispatchers.IO) {
            addImageToGallery(context, fileName, contentUri)
        }
        true
    }.getOrDefault(false)
}

private suspend fun saveToFile(bitmap: Bitmap, file: File): Boolean {
    return runCatching {
        // The format comes only from the name suffix, ignoring case: "a.PNG" gives PNG, and
        // anything else gives JPEG.
        val format = if (file.name.lowercase().endsWith("png")) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        withContext(Dispatchers.IO) {
            compressBitmapToFile(file, bitmap, format)
        }
        true
    }.getOrDefault(false)
}

suspend fun shareImage(context: Context, path: String) {
    // Any failure, including a failed download, is swallowed; the caller gets no signal and
    // nothing is shared.
    runCatching {
        if (!URLUtil.isNetworkUrl(path)) {
            ShareUtils.share(context, path, null)
        } else {
            val fileName = "${UUID.randomUUID()}-${System.currentTimeMillis()}.jpg"
            val file = downloadImageWithCoil(context, path, fileName)
            if (file != null) {
                ShareUtils.share(context, null, file)
            }
        }
    }
}

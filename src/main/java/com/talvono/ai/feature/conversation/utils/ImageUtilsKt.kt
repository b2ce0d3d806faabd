/*
 * Saves or shares an image given a local file path or a network URL. Network images are first
 * downloaded with Coil and compressed into the app's external pictures directory. For the gallery,
 * the bytes are copied into a new MediaStore entry. Failures are caught by runCatching and turned
 * into false or null, so callers get no exceptions.
 */
package com.talvono.ai.feature.conversation.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import android.webkit.URLUtil
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import share.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Inserts a JPEG row into MediaStore, on Q and later under Pictures and marked pending. Returns
 * false only when the insert gives no uri.
 */
private fun Context.addImageToGallery(displayName: String, albumUri: Uri) = ContentValues().run {
    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        put(MediaStore.Images.Media.IS_PENDING, 1)
    }

    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this)
    uri?.let {
        contentResolver.openOutputStream(it)?.use { output ->
            when (albumUri.scheme) {
                ContentResolver.SCHEME_CONTENT -> contentResolver.openInputStream(albumUri)
                ContentResolver.SCHEME_FILE -> (albumUri.path)?.let { path -> File(path).inputStream() }
                else -> null
            }?.use { input ->
                input.copyTo(output)
            }
        }

        // 写入完成后取消待处理标记，使图片在相册中可见
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Reusing the cleared ContentValues makes the update change only IS_PENDING.
            clear()
            put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, this, null, null)
        }

        true
    } ?: false
}

/**
 * Quality 100; errors are printed and rethrown, so callers can tell if writing failed.
 */
private fun File.compressToFile(bitmap: Bitmap, format: Bitmap.CompressFormat) {
    try {
        FileOutputStream(this).use { outputStream ->
            check(bitmap.compress(format, 100, outputStream))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }

}

// Downloads the image into the app's pictures directory; null when loading or saving fails.
private suspend fun downloadImageWithCoil(context: Context, url: String, fileName: String): File? {
    val imageLoader = SingletonImageLoader.get(context)
    val builder = ImageRequest.Builder(context)
    builder.data(url)
    val request = builder.build()
    return runCatching {
        val result = imageLoader.execute(request)

        if (result is SuccessResult) {
            val bitmap = result.image.toBitmap()
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName).run {
                // Both callers pass a ".jpg" name, so saveToFile picks JPEG here.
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
        // A random UUID plus the current millis keeps names from colliding.
        val fileName = "${UUID.randomUUID()}-${System.currentTimeMillis()}.jpg"
        // Any path that is not a network URL counts as a local file path. A failed download
        // returns false from saveImageToGallery itself, because the return is non-local.
        val contentUri = if (!URLUtil.isNetworkUrl(path)) {
            Uri.fromFile(File(path))
        } else {
            downloadImageWithCoil(context, path, fileName)?.let { Uri.fromFile(it) }
        } ?: return false
        withContext(Dispatchers.IO) {
            context.addImageToGallery(fileName, contentUri)
        }
    }.getOrDefault(false)
}

private suspend fun saveToFile(bitmap: Bitmap, file: File): Boolean {
    return runCatching {
        // The format is chosen by the lowercase name suffix, so "a.PNG" gives PNG and "x.jpg"
        // gives JPEG; the suffix check has no dot, so any name ending in "png" counts.
        val format = if (file.name.lowercase().endsWith("png")) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        withContext(Dispatchers.IO) {
            // compressToFile rethrows, so a failed write ends as false here.
            file.compressToFile(bitmap, format)
        }
        true
    }.getOrDefault(false)
}

suspend fun shareImage(context: Context, path: String) {
    // Errors are dropped, and the caller gets no result.
    runCatching {
        if (!URLUtil.isNetworkUrl(path)) {
            // A local path goes in the path argument, while a downloaded image goes in the file
            // argument.
            ShareUtils.share(context, path, null)
        } else {
            val fileName = "${UUID.randomUUID()}-${System.currentTimeMillis()}.jpg"
            val file = downloadImageWithCoil(context, path, fileName)
            // When the download fails, nothing is shared.
            if (file != null) {
                ShareUtils.share(context, null, file)
            }
        }
    }
}

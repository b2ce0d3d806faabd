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

/**
 * Copies albumUri into a new JPEG MediaStore entry. Returns false only when insert fails; an
 * unsupported scheme or unopenable stream still returns true.
 */
private fun Context.addImageToGallery(displayName: String, albumUri: Uri) = ContentValues().run {
    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        // Pending hides the entry from other apps until the copy finishes.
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
            // Clear first so the update sends only IS_PENDING.
            clear()
            put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, this, null, null)
        }

        true
    } ?: false
}

/**
 * Quality 100; errors are printed and swallowed, so callers cannot tell if writing failed.
 */
private fun File.compressToFile(bitmap: Bitmap, format: Bitmap.CompressFormat) {
    try {
        FileOutputStream(this).use { outputStream ->
            bitmap.compress(format, 100, outputStream)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/*
 * Creates empty JPEG temp files in the app cache directory on the IO dispatcher and exposes them
 * as FileProvider content URIs; either URI overload returns null when the file cannot be made.
 */
package com.talvono.ai.feature.conversation.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TempFileUtils {

    suspend fun getTempImageFile(context: Context): File? = withContext(Dispatchers.IO) {
        val prefix = "tmp_image_file_${System.currentTimeMillis()}"
        try {
            val file = File.createTempFile(prefix, ".jpg", context.cacheDir)
            file.createNewFile()
            // The file is deleted only when the JVM exits normally.
            file.deleteOnExit()
            file
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getTempImageFileUri(context: Context, authority: String): Uri? {
        val file = getTempImageFile(context) ?: return null
        return FileProvider.getUriForFile(context, authority, file)
    }

    suspend fun getTempImageFileUri(context: Context): Uri? {
        // For the package "com.example" this gives "com.example.fileprovider", which must match a
        // declared provider or getUriForFile throws.
        val authority = context.packageName + ".fileprovider"
        val file = withContext(Dispatchers.IO) {
            getTempImageFile(context)
        } ?: return null
        return FileProvider.getUriForFile(context, authority, file)
    }
}

/*
 * Copies a content URI's bytes into the app-specific external files directory, and works out a
 * display name, MIME type and byte size for a URI. Both functions switch to the IO dispatcher, so
 * callers can run them from any coroutine.
 */
package com.talvono.ai.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID

suspend fun saveUriToFile(
    context: Context,
    uri: Uri,
    destinationDir: String,
    fileName: String
): File? = withContext(Dispatchers.IO) {
    val outputDir = context.getExternalFilesDir(destinationDir)
    val outputFile = File(outputDir, fileName)

    runCatching {
        // Any old file is removed first, so a copy that fails leaves no stale file that the
        // existence check below could return.
        if (outputFile.exists()) {
            outputFile.delete()
        }

        // If the resolver gives no stream, the result is null: no file was created, so the
        // existence check in fold also fails.
        val inputStream: InputStream = context.contentResolver.openInputStream(uri) ?: return@runCatching null
        inputStream.use { stream ->
            FileOutputStream(outputFile).use { outputStream ->
                // A partially written file is removed when copying fails
                runCatching { stream.copyTo(outputStream) }.onFailure {
                    outputFile.delete()
                }
            }
        }
    }.fold(
        onSuccess = { if (outputFile.exists()) outputFile else null },
        onFailure = { null }
    )
}

suspend fun getFilenameAndMimeTypeFromUri(
    context: Context,
    uri: Uri
): Triple<String, String?, Long> = withContext(Dispatchers.IO) {
    val contentResolver: ContentResolver = context.contentResolver
    val type = contentResolver.getType(uri)
    // The size stays 0 when the provider has no SIZE column.
    var size = 0.toLong()
    var filename: String = ""
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (sizeIndex != -1) {
                size = cursor.getLong(sizeIndex)
            }
            if (idx != -1) {
                filename = cursor.getString(idx)
            }
        }
    }
    // When the provider gives no name, the fallback is the last path segment with colons made
    // underscores. If that segment is blank it becomes a random UUID, and a name with no dot, or
    // ending in one, gets an extension from the MIME type. For example, "document:17" with
    // application/pdf becomes "document_17.pdf".
    if (filename.isBlank()) {
        var str = uri.lastPathSegment?.replace(":", "_")
        val idx = str?.lastIndexOf('.') ?: -1
        if (str.isNullOrBlank() || idx == -1 || idx >= str.length - 1) {
            if (str.isNullOrBlank()) {
                str = UUID.randomUUID().toString()
            }
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
            if (!extension.isNullOrBlank()) {
                str = "$str.$extension"
            }
        }
        // str is non-null here, because a null or blank segment was replaced by a UUID above.
        filename = str
    }
    return@withContext Triple(filename, type, size)
}

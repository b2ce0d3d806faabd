package com.talvono.ai.feature.conversation.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TempFileUtils {
    suspend fun getTempImageFileUri(context: Context): Uri? {
        // Must match the FileProvider authority declared in the manifest; a mismatch makes
        // getUriForFile throw.
        val authority = context.packageName + ".fileprovider"
        val file = withContext(Dispatchers.IO) {
            ImagePickerUtils.getTempImageFile(context)
        } ?: return null
        return FileProvider.getUriForFile(context, authority, file)
    }
}

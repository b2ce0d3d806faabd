/*
 * Looks up the MIME type of a picked Uri on the IO dispatcher and forwards the Uri only when that
 * type begins with "image/".
 */
package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleGalleryUri(
    context: Context,
    uri: Uri,
    onImageSelected: (Uri) -> Unit
) {
    val mimeType = withContext(Dispatchers.IO) {
        context.contentResolver.getType(uri)
    }

    // A null type or any non-image type drops the Uri with no callback.
    mimeType?.let {
        if (it.startsWith("image/")) {
            onImageSelected(uri)
        }
    }
}

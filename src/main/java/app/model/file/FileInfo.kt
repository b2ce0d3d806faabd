/*
 * Holds a file's Uri, FileType, name, Long size and optional MIME type.
 */
package app.model.file

import android.net.Uri
import com.talvono.ai.feature.conversation.model.FileType

data class FileInfo(
    val uri: Uri,
    val type: FileType,
    val name: String,
    val size: Long,
    val mimeType: String?
)

package share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares an image file with other apps through the app's file provider. */
object ShareUtils {
    /** Shares [file], or the file at [path] when [file] is null. */
    fun share(context: Context, path: String?, file: File?) {
        val target = file ?: path?.let { File(it) } ?: return
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

package app.util

import android.content.Context
import app.ui.web.WebPageLauncher

object CursorUtil {
    /** Opens [url] in the in-app web page; the page's own title is shown. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        WebPageLauncher.open(context, url, null)
    }
}

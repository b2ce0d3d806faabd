package app.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tallalix.lite.ui.activity.WebActivity

object WebPageLauncher {
    /** Starts the in-app web page on [url], with [title] in its header. */
    @JvmStatic
    fun open(context: Context, url: String, title: String?) {
        val intent = Intent(context, WebActivity::class.java)
            .putExtra("web_url", url)
            .putExtra("web_title", title)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

package web

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallalix.lite.ui.activity.WebActivity

/**
 * The page client of WebActivity. kind is the variant number the activity builds it with (2); it
 * selects no other behaviour here.
 */
class WebPageClient(
    private val activity: WebActivity,
    private val kind: Int
) : WebViewClient() {

    // Set when the main frame of the current load fails, so the finished callback that follows
    // an error does not bring the page back over the error views.
    private var failed = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        failed = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.pageLoaded = true
        if (!failed) {
            view?.visibility = View.VISIBLE
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failing sub-resources (images, scripts) leave the page as it is.
        if (request?.isForMainFrame == true) {
            failed = true
            activity.showErrorState(1)
        }
    }
}

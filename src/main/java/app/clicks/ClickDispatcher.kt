package app.clicks

import android.view.View

import com.tallalix.lite.ui.activity.WebActivity

/**
 * One listener class serves many views. clickAction picks the branch, and target must be the type
 * that branch casts to, or onClick throws ClassCastException.
 */
class ClickDispatcher(
    val target: Any?,
    val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only the web page's back button builds this listener; any other code is ignored.
        when (this.clickAction) {
            0 -> {
                val activity = this.target as WebActivity
                // Closes the screen only when there is nothing to go back to
                if (!activity.handleBack()) {
                    activity.finish()
                }
                return
            }
        }
    }
}

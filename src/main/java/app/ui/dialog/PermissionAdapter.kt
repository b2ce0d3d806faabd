/*
 * Supplies views for a RecyclerView list of permission rows and compares items with
 * PermissionDiffCallback. New rows are inflated from the privacy_item_permission layout and
 * checked for their required child views before a PermissionItemViewHolder wraps them.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import com.talvono.ai.R
import app.ui.screen.PermissionDiffCallback
import app.ui.screen.PermissionItemViewHolder

class PermissionAdapter : ListAdapter<Any, app.ui.screen.PermissionItemViewHolder>(PermissionDiffCallback()) {
    override fun onBindViewHolder(holder: app.ui.screen.PermissionItemViewHolder, i: Int) {
        val item: Any = getItem(i)
        throw ClassCastException()
    }
    override fun onCreateViewHolder(parent: android.view.ViewGroup, i: Int): app.ui.screen.PermissionItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_item_permission, parent, false)
        var missingId: Int
        // The do-while(false) runs once, checking iv_icon, tv_desc and tv_title in that order.
        // Each break leaves with missingId set to the first view that is absent.
        def@ do {
            if (inflate.findViewById<ImageView>(R.id.iv_icon) == null) {
                missingId = R.id.iv_icon
                break@def
            } else if (inflate.findViewById<TextView>(R.id.tv_desc) == null) {
                missingId = R.id.tv_desc
                break@def
            } else {
                if (inflate.findViewById<TextView>(R.id.tv_title) != null) {
                    // The root view must be a ConstraintLayout, or this cast throws.
                    val view = inflate as androidx.constraintlayout.widget.ConstraintLayout
                    return app.ui.screen.PermissionItemViewHolder(view)
                } else {
                    missingId = R.id.tv_title
                    break@def
                }
            }
        } while (false)

        // getResourceName turns the id into its full resource name, so the message says which view
        // the layout lacks.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources()
            .getResourceName(missingId)))
    }
}

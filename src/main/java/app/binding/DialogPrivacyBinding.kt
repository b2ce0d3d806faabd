package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvono.ai.R

/** The views of the agreement dialog's layout (privacy_dialog_privacy), found by id. */
class DialogPrivacyBinding(
    val root: View,
    val title: TextView,
    val secondTitle: TextView,
    val scrollView: ScrollView,
    val contentText: TextView,
    val recyclerView: RecyclerView,
    val divider: View,
    val checkBox: CheckBox,
    val disagreeButton: Button,
    val agreeButton: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = DialogPrivacyBinding(
            view,
            view.requireViewById(R.id.title),
            view.requireViewById(R.id.second_title),
            view.requireViewById(R.id.scroll_view),
            view.requireViewById(R.id.content_text),
            view.requireViewById(R.id.recycler_view),
            view.requireViewById(R.id.divider),
            view.requireViewById(R.id.check_box),
            view.requireViewById(R.id.disagree_button),
            view.requireViewById(R.id.agree_button),
        )
    }
}

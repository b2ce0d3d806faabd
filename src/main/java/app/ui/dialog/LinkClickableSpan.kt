/*
 * Styles and handles taps on a link inside a privacy dialog's text. kind picks the owner type: 0
 * means BrPrivacyDialog and any other value means PrivacyDialog. The two paths are otherwise the
 * same, and an owner that does not fit kind fails the cast with ClassCastException.
 */
package app.ui.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import app.ui.web.WebPageLauncher
import com.talvono.ai.R

class LinkClickableSpan(val owner: BaseDialogFragment, val link: LinkItem, val kind: Int) :
    ClickableSpan() {
    override fun onClick(view: View) {
        val title = link.title
        val url = link.url
        when (kind) {
            0 -> {
                val dialog = owner as BrPrivacyDialog
                val privacyInterface = dialog.privacyInterface
                // The page opens only when the dialog's delegate does not match the url and title;
                // on a match, this method opens nothing.
                if (!privacyInterface.delegate.matchesText(url, title)) {
                    WebPageLauncher.open(dialog.requireContext(), url, title)
                }
            }
            else -> {
                val dialog2 = owner as PrivacyDialog
                val privacyInterface2 = dialog2.privacyInterface
                if (!privacyInterface2.delegate.matchesText(url, title)) {
                    WebPageLauncher.open(dialog2.requireContext(), url, title)
                }
            }
        }
    }
    override fun updateDrawState(textPaint: TextPaint) {
        when (kind) {
            0 -> {
                val value = TypedValue()
                (owner as BrPrivacyDialog).requireDialog().context.theme.resolveAttribute(R.attr.privacy_link, value, true)
                textPaint.color = value.data
                textPaint.isUnderlineText = false
            }
            else -> {
                val value = TypedValue()
                (owner as PrivacyDialog).requireDialog().context.theme.resolveAttribute(R.attr.privacy_link, value, true)
                textPaint.color = value.data
                textPaint.isUnderlineText = false
            }
        }
    }
}

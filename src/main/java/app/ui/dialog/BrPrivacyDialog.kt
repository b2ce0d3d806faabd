/*
 * Shows a privacy consent dialog built from an InformationPage found on the dialog, its parent
 * fragment or its host activity. onAttach resolves and wraps that page before onCreate applies its
 * theme and onViewCreated fills the views. Link phrases in the content text become clickable
 * spans, and both buttons report the choice through setAgreeChecked, closing only when that call
 * returns true.
 */
package app.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.binding.DialogPrivacyBinding
import com.talvono.ai.R
import kotlin.math.min

open class BrPrivacyDialog : BaseDialogFragment(R.layout.br_privacy_dialog_privacy) {

    val adapter = PermissionAdapter()
    /**
     * Set in onAttach and read by onCreate and onViewCreated; because it is lateinit, reading it
     * before attach throws.
     */
    lateinit var privacyInterface: PrivacyInterfaceWrapper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Search order is this fragment, then its parent fragment, then its activity; the first
        // that implements InformationPage wins, and if none does an Exception is thrown.
        val target: InformationPage = when {
            this is InformationPage -> this
            parentFragment is InformationPage -> parentFragment as InformationPage
            activity is InformationPage -> activity as InformationPage
            else -> throw Exception("Please implement PrivacyInterface or PrivacyInterface2 on this/parentFragment/activity ")
        }
        privacyInterface = if (target is PrivacyInterfaceWrapper) target else PrivacyInterfaceWrapper(target)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme id comes from the page that onAttach already stored; setStyle runs before
        // super.onCreate so the dialog is built with it.
        setStyle(STYLE_NORMAL, privacyInterface.getThemeResId())
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val screenWidth = resources.displayMetrics.widthPixels
        // 50dp is converted with the system density; at 2.75 that is 137.5, truncated to 137 px,
        // so a 1080 px screen gives 943, capped by privacy_dialog_width.
        val insetsWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()
        val width = min(screenWidth - insetsWidth, resources.getDimensionPixelSize(R.dimen.privacy_dialog_width))
        applyWindowLayout(width)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogPrivacyBinding.bind(view)
        val contentText = binding.contentText
        val title = binding.title
        val secondTitle = binding.secondTitle
        val agreeButton = binding.agreeButton
        val disagreeButton = binding.disagreeButton
        val scrollView = binding.scrollView
        val recyclerView = binding.recyclerView
        val checkBox = binding.checkBox
        val divider = binding.divider
        checkBox.isChecked = privacyInterface.isAgreeChecked()
        checkBox.isVisible = privacyInterface.isCheckboxVisible()
        if (privacyInterface.isCheckboxVisible()) {
            // A TextView marquee only scrolls while the view is selected or focused; -1 repeats it
            // without limit.
            checkBox.marqueeRepeatLimit = -1
            checkBox.isSelected = true
        }
        divider.isVisible = privacyInterface.isCheckboxVisible()
        if (privacyInterface.isTextRightAligned()) {
            title.textAlignment = View.TEXT_ALIGNMENT_CENTER
            secondTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        scrollView.isScrollbarFadingEnabled = privacyInterface.isScrollbarFadingEnabled()
        recyclerView.adapter = adapter
        adapter.submitList(privacyInterface.getItems())
        agreeButton.setOnClickListener {
            val isChecked = checkBox.isChecked
            // A hidden checkbox counts as agreement, so the button alone is enough; a visible but
            // unchecked box only shows a toast.
            if (isChecked || !privacyInterface.isCheckboxVisible()) {
                // The dialog stays open if the page rejects the change by returning false.
                if (privacyInterface.setAgreeChecked(true)) {
                    dismiss()
                }
            } else {
                Toast.makeText(requireContext(), R.string.privacy_must_check_read_agreement, Toast.LENGTH_SHORT).show()
            }
        }
        disagreeButton.setOnClickListener {
            // Dismissal also requires the page to report the dialog as dismissible.
            if (privacyInterface.setAgreeChecked(false) && privacyInterface.isDialogDismissible()) {
                dismiss()
            }
        }
        val source = resources.getString(privacyInterface.getPrivacyContentId())
        val spannableString = SpannableString(source)
        for (linkItem in privacyInterface.buildLinkItems(resources)) {
            val sourceText = linkItem.jumpText
            var from = 0
            // Case-sensitive search over the raw string; each search restarts at the previous
            // match's end, so matches never overlap, e.g. jumpText "Terms" in "Terms and Terms"
            // gives spans 0..5 and 10..15.
            var index = source.indexOf(sourceText, from, ignoreCase = false)
            while (index != -1) {
                spannableString.setSpan(LinkClickableSpan(this, linkItem, 0), index, index + sourceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                from = index + sourceText.length
                index = source.indexOf(sourceText, from, ignoreCase = false)
            }
        }
        contentText.text = spannableString
        // LinkMovementMethod routes taps to the clickable spans; a transparent highlight hides the
        // press tint.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.highlightColor = Color.TRANSPARENT
        contentText.isFocusable = false
        contentText.isFocusableInTouchMode = false
        contentText.isClickable = true
        contentText.isLongClickable = true
        title.text = resources.getString(privacyInterface.getTitleId())
        secondTitle.text = resources.getString(privacyInterface.getSecondTitleId())
        val agreeString = resources.getString(R.string.privacy_agree)
        // getString never returns null, so a button is hidden only when its string resource is
        // empty.
        agreeButton.isVisible = !agreeString.isNullOrEmpty()
        if (agreeButton.isVisible) {
            agreeButton.text = agreeString
        }
        val disagreeString = resources.getString(R.string.privacy_disagree)
        disagreeButton.isVisible = !disagreeString.isNullOrEmpty()
        if (disagreeButton.isVisible) {
            disagreeButton.text = disagreeString
        }
    }

    override fun isDialogCancelable(): Boolean = false

    override fun isDialogCanceledOnTouchOutside(): Boolean = false
}

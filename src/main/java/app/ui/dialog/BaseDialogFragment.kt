/*
 * Sets up a DialogFragment's dialog window. On start it applies the cancel settings from two
 * overridable hooks, clears the window background and lays the window out with all layout flags.
 * Both dismissal methods are final and first clear the dialog's dismiss and key listeners. Window
 * layout lives in a static helper that both onStart and the width overload call, and that helper
 * does nothing until a dialog and its window exist.
 */
package app.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.talvono.ai.R
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment {
    constructor() : super(0)

    constructor(i: Int) : super(i)

    /**
     * Subclasses override these two hooks, and onStart reads them each time the fragment starts.
     */
    open fun isDialogCancelable(): Boolean {
        return true
    }

    open fun isDialogCanceledOnTouchOutside(): Boolean {
        return true
    }

    /** Lays the window out [width] wide, with the dialog animation (every flag but the full width). */
    fun applyWindowLayout(width: Int) = applyWindowLayout(this, width, 63 and 4.inv())

    /**
     * Detaching the listeners first means neither one is called for a dismissal made through this
     * method. Because the method is final, subclasses cannot skip this step.
     */
    final override fun dismiss() {
        val dialog = dialog
        dialog?.setOnDismissListener(null)
        val dialog2 = this.dialog
        dialog2?.setOnKeyListener(null)
        super.dismiss()
    }

    final override fun dismissAllowingStateLoss() {
        val dialog = dialog
        dialog?.setOnDismissListener(null)
        val dialog2 = this.dialog
        dialog2?.setOnKeyListener(null)
        super.dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(isDialogCanceledOnTouchOutside())
            it.setCancelable(isDialogCancelable())
            val window = it.getWindow()
            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the dialog's own content
                // shows.
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        }

        // The flags value 63 includes bit 4, so the width 0 passed here is replaced by
        // MATCH_PARENT. Bit 1 also applies the dialog animation.
        applyWindowLayout(this, 0, 63)
    }

    companion object {
        // flags: bit 1 applies the dialog animation, bit 4 forces full width
        @JvmStatic
        fun applyWindowLayout(fragment: BaseDialogFragment, v: Int, flags: Int) {
            var v = v
            val animStyle = if (((flags and 1) != 0)) R.style.dialog_animation else 0
            if (((flags and 4) != 0)) {
                v = MATCH_PARENT
            }

            val dialog = fragment.dialog
            if (dialog == null) {
                return
            }
            val window = dialog.getWindow()
            if (window == null) {
                return
            }

            window.setDimAmount(0.5f)
            window.setWindowAnimations(animStyle)
            window.setGravity(Gravity.CENTER)
            window.setLayout(v, WRAP_CONTENT)

            val decorView = window.getDecorView()
            // Left, right and bottom padding become 0, while the top padding is kept.
            decorView.setPadding(0, decorView.getPaddingTop(), 0, 0)
            decorView.getPaddingLeft()
            decorView.getPaddingRight()
        }
    }
}

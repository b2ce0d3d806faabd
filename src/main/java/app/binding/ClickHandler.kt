/*
 * Routes each click to one of six actions chosen by kind, with target and extra cast to the types
 * that action needs. Kind 0 passes an expression, a binding context and the view to
 * DivActionBinder.a. Kinds 1 and 2 read a privacy dialog's checkbox and report its state through
 * the dialog's delegate. Kinds 3 and 4 and any other value pass target, extra and the view to
 * h72.a, n0_2.a or pb_2.a.
 */
package app.binding

import android.view.View
import android.widget.CheckBox
import binding.DialogPrivacyBinding
import app.ui.dialog.BrPrivacyDialog
import app.ui.dialog.PrivacyDialog
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression
import yads.h72
import yads.n0_2
import yads.pb_2
import yads.r90
import yads.u90

class ClickHandler(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A kind paired with the wrong target or extra fails with ClassCastException when clicked,
        // not when the listener is built.
        when (kind) {
            0 -> {
                DivActionBinder.a(
                    target as Expression<*>,
                    extra as BindingContext,
                    view
                )
            }

            1 -> {
                val dialog = target as BrPrivacyDialog
                val dialogBinding = extra as DialogPrivacyBinding
                val privacyInterface = dialog.privacyInterface
                // The checkbox is read at click time, so the current tick state is what gets sent.
                val isChecked = (dialogBinding.checkBox as CheckBox).isChecked
                val result = privacyInterface.delegate.setAgreeChecked(isChecked)
                // If setAgreeChecked returns false the dialog stays open.
                if (result) {
                    dialog.dismiss()
                }
            }

            2 -> {
                val privacyDialog = target as PrivacyDialog
                val dialogBinding = extra as DialogPrivacyBinding
                val privacyInterface = privacyDialog.privacyInterface
                val isChecked = (dialogBinding.checkBox as CheckBox).isChecked
                val result = privacyInterface.delegate.setAgreeChecked(isChecked)
                if (result) {
                    privacyDialog.dismiss()
                }
            }

            3 -> h72.a(target as h72, extra as CheckBox, view)
            4 -> n0_2.a(target as n0_2, extra as u90, view)
            else -> pb_2.a(target as pb_2, extra as r90, view)
        }
    }
}

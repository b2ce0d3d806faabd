/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The constructor stores
 * a target object and an integer action code, and onClick picks a branch by that code, casts the
 * target to the type that branch expects and handles the click. Codes 0 through 15 each have their
 * own branch and every other code falls into the else branch. The code and the target's runtime
 * type must therefore be paired correctly when the dispatcher is built, or the first click fails
 * with a ClassCastException. Most branches hand the target and the clicked view to a static method
 * of the target's class, while a few act on the target directly.
 */
package app.clicks

import android.text.method.PasswordTransformationMethod
import android.view.View

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.tallalix.lite.ui.activity.WebActivity
import com.google.android.material.datepicker.p_2
import com.vungle.ads.internal.ui.view.o_2
import com.yandex.div.core.view2.errors.ErrorView
import com.yandex.div.internal.widget.SelectView
import com.yandex.div.internal.widget.SwitchView
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity

import app.ui.dialog.BrPrivacyDialog
import app.ui.dialog.PrivacyDialog

import textfield.ClearTextDelegate
import textfield.IconClickDelegate
import textfield.PasswordToggleDelegate

import callbacks.Function1

import yads.q61
import yads.q90
import yads.rb_2

/**
 * The target is only cast inside onClick, so a mismatched target and code are accepted at
 * construction and fail later, on the first click.
 */
class ClickDispatcher(
    val target: Any?,
    val clickAction: Int
) : View.OnClickListener {

    /**
     * The view may be null; branches that forward it pass it on unchanged, and branches that act
     * on the target directly ignore it.
     */
    override fun onClick(view: View?) {
        when (this.clickAction) {
            0 -> {
                val activity = this.target as WebActivity
                // Closes the screen only when there is nothing to go back to
                if (!activity.navigateBack()) {
                    activity.finish()
                }
                return
            }
            1 -> {
                ErrorView.a(this.target as ErrorView, view)
                return
            }
            2 -> {
                MaxNativeAdView.b(this.target as MaxNativeAd, view)
                return
            }
            3 -> {
                (this.target as p_2).t()
                throw NullPointerException()
            }
            4 -> {
                o_2.a(this.target as o_2, view)
                return
            }
            5 -> {
                val dialog = this.target as BrPrivacyDialog
                // When confirm() returns false the dialog stays on screen; it is dismissed only
                // after a successful confirm.
                if (dialog.privacyInterface.controller.confirm()) {
                    dialog.dismiss()
                }
                return
            }
            6 -> {
                val dialog = this.target as PrivacyDialog
                // Same confirm-then-dismiss rule as code 5, applied to the other dialog class.
                if (dialog.privacyInterface.controller.confirm()) {
                    dialog.dismiss()
                }
                return
            }
            7 -> {
                val delegate = this.target as ClearTextDelegate
                val editText = delegate.editText
                // A delegate with no attached EditText makes this click a no-op, including the
                // icon refresh.
                if (editText != null) {
                    // getText() can be null, in which case nothing is cleared but the icon state
                    // is still refreshed afterwards.
                    editText.text?.clear()
                    delegate.refreshIconState()
                }
                return
            }
            8 -> {
                (this.target as IconClickDelegate).onIconClick()
                return
            }
            9 -> {
                val delegate = this.target as PasswordToggleDelegate
                val editText = delegate.editText
                if (editText != null) {
                    // The cursor position is read before the transformation method is swapped so
                    // that it can be put back after the swap.
                    val selectionEnd = editText.selectionEnd
                    // Toggles between hidden and visible password text
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, and setSelection(-1) would
                    // throw IndexOutOfBoundsException, so the restore is skipped in that case.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // Runs after the toggle so the icon reflects the new hidden or visible state.
                    delegate.refreshIconState()
                }
                return
            }
            10 -> {
                SelectView.d(this.target as SelectView, view)
                return
            }
            11 -> {
                SwitchView.a(this.target as SwitchView, view)
                return
            }
            12 -> {
                OverflowMenuWrapper.a(this.target as OverflowMenuWrapper, view)
                return
            }
            13 -> {
                IntegrationInspectorActivity.d(this.target as IntegrationInspectorActivity, view)
                return
            }
            14 -> {
                q61.a(this.target as q61, view)
                return
            }
            15 -> {
                // Code 15 is the only branch that casts its target to a generic function type
                // instead of to the class that owns the called method.
                q90.a(this.target as Function1<*, *>, view)
                return
            }
            else -> {
                // Any code outside 0 to 15, negative ones included, ends up here, so an unexpected
                // code throws a ClassCastException unless the target is an rb_2.
                rb_2.a(this.target as rb_2, view)
                return
            }
        }
    }
}

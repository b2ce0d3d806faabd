package app.splash.agreement

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import app.navigation.BundleUtils
import app.ui.dialog.BaseDialogFragment
import build.BuildUtil
import com.talvono.ai.R

/**
 * The splash screen's view while the user has not agreed: an empty view, with the user-agreement
 * dialog shown over it (the keyphone flavour gets the framed variant). Agreeing calls [onAgree];
 * disagreeing closes the activity. [context] must be a FragmentActivity.
 */
fun userAgreementView(context: Context, onAgree: () -> Unit): View {
    val view = FragmentContainerView(context)
    val activity = context as FragmentActivity
    val fragmentManager = activity.supportFragmentManager
    // The tag check keeps a second dialog from stacking when the view is made again.
    if (fragmentManager.findFragmentByTag("UserAgreementDialogFragment") == null) {
        val agreementFragment: BaseDialogFragment =
            if (BuildUtil.flavor2 == "keyphone") UserAgreementFragment() else UserAgreementSheet()
        agreementFragment.arguments = BundleUtils.bundleOf(
            "privacy_policy_url" to view.resources.getString(R.string.core_common_privacy_policy_url),
            "user_agreement_url" to view.resources.getString(R.string.core_common_user_agreement_url),
        )
        agreementFragment.show(fragmentManager, "UserAgreementDialogFragment")
    }
    fragmentManager.setFragmentResultListener("user_agreement_result_request_key", activity) { _, result ->
        if (result.getBoolean("user_agreement_result_key")) onAgree() else activity.finish()
    }
    return view
}

/*
 * Configures a non-cancelable privacy dialog for the splash agreement step, with fixed title,
 * subtitle, content strings, a theme and no extra items. It lists two policy links whose URLs come
 * from the fragment arguments. Link taps open the URL through a helper. Agree and disagree each
 * send a fragment result under "user_agreement_result_key", true or false, and report the click as
 * handled. Outside taps and back presses are reported as not cancelable, so the result comes only
 * from one of the two buttons.
 */
package app.splash.agreement

import app.navigation.BundleUtils
import app.result.FragmentResults
import app.ui.dialog.BrPrivacyDialog
import app.ui.dialog.InformationPage
import app.ui.dialog.LinkInfo
import app.util.CursorUtil
import com.talvono.ai.R

class UserAgreementFragment : BrPrivacyDialog(), InformationPage {

    override fun openLink(url: String, title: String): Boolean {
        CursorUtil.openUrl(requireContext(), url)
        return true
    }

    override fun onAgreeClicked(agreed: Boolean): Boolean {
        // The `agreed` flag is ignored, and this path always sends true.
        FragmentResults.sendReturnValue(this, BundleUtils.bundleOf("user_agreement_result_key" to true))
        return true
    }

    override fun onDisagreeClicked(): Boolean {
        FragmentResults.sendReturnValue(this, BundleUtils.bundleOf("user_agreement_result_key" to false))
        return true
    }

    override fun hasAgreeAction(): Boolean = true

    override fun hasDisagreeAction(): Boolean = true

    override fun isOutsideCancelable(): Boolean = false

    override fun isBackCancelable(): Boolean = false

    override fun getThemeStyle(): Int = R.style.brower

    override fun getSubtitleRes(): Int = R.string.feature_splash_information_subtitle

    override fun getContentRes(): Int = R.string.feature_splash_information_content

    override fun getExtraItems(): List<LinkInfo> = emptyList()

    /**
     * A missing argument gives an empty URL rather than null.
     */
    override fun getPolicyLinks(): List<LinkInfo> = listOf(
        LinkInfo(
            titleRes = R.string.core_common_privacy_policy,
            shortTitleRes = R.string.core_common_privacy_policy,
            url = arguments?.getString("privacy_policy_url").orEmpty(),
        ),
        LinkInfo(
            titleRes = R.string.core_common_user_agreement,
            shortTitleRes = R.string.core_common_user_agreement,
            url = arguments?.getString("user_agreement_url").orEmpty(),
        )
    )

    override fun getTitleRes(): Int {
        return R.string.feature_splash_information_title
    }
}

package app.ui.dialog

import android.content.res.Resources

/**
 * What an agreement dialog shows and does, given by the dialog itself, its parent fragment or its
 * activity. The pages implement the first group; the dialogs call the second, which maps onto it.
 */
interface InformationPage {
    /** Opens a tapped link; true when it has been handled. */
    fun openLink(url: String, title: String): Boolean

    /** The agree button; true closes the dialog. */
    fun onAgreeClicked(agreed: Boolean): Boolean

    /** The disagree button; true closes the dialog. */
    fun onDisagreeClicked(): Boolean

    /** Whether the user must tick the "read the agreement" box before agreeing. */
    fun hasAgreeAction(): Boolean

    /** Whether disagreeing closes the dialog. */
    fun hasDisagreeAction(): Boolean

    fun isOutsideCancelable(): Boolean

    fun isBackCancelable(): Boolean

    fun getThemeStyle(): Int

    fun getSubtitleRes(): Int

    fun getContentRes(): Int

    fun getExtraItems(): List<Any>

    fun getPolicyLinks(): List<LinkInfo>

    fun getTitleRes(): Int

    fun getThemeResId(): Int = getThemeStyle()

    fun getTitleId(): Int = getTitleRes()

    fun getSecondTitleId(): Int = getSubtitleRes()

    fun getPrivacyContentId(): Int = getContentRes()

    fun getItems(): List<Any> = getExtraItems()

    fun getLinks(): List<LinkInfo> = getPolicyLinks()

    fun matchesText(url: String, title: String): Boolean = openLink(url, title)

    fun setAgreeChecked(agreed: Boolean): Boolean = if (agreed) onAgreeClicked(true) else onDisagreeClicked()

    fun isDialogDismissible(): Boolean = hasDisagreeAction()

    fun isCheckboxVisible(): Boolean = hasAgreeAction()

    /** The box starts unticked. */
    fun isAgreeChecked(): Boolean = false

    fun isTextRightAligned(): Boolean = false

    fun isScrollbarFadingEnabled(): Boolean = true
}

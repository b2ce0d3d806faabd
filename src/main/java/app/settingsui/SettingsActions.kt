package app.settingsui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.tallalix.lite.ui.activity.WebActivity
import com.talvono.ai.R

/** The activity that can check for a new version of the app (the main activity). */
interface AppUpdateHost {
    fun checkAppUpdate(isLoadConsent: Boolean)

    /** The check through Google Play's in-app update, when the market has none. */
    fun checkAppUpdateFromGooglePlay(isLoadConsent: Boolean)
}

/** The activity this context belongs to, or null. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** Opens a page in the in-app web page, with its title in the header. */
fun Context.openWebPage(title: String, url: String) {
    startActivity(
        Intent(this, WebActivity::class.java)
            .putExtra("web_title", title)
            .putExtra("web_url", url)
            .apply { if (findActivity() == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    )
}

fun Context.openUserAgreement() =
    openWebPage(getString(R.string.core_common_user_agreement), getString(R.string.core_common_user_agreement_url))

fun Context.openPrivacyPolicy() =
    openWebPage(getString(R.string.core_common_privacy_policy), getString(R.string.core_common_privacy_policy_url))

/** A check the user asked for: it runs every time and says so when the app is up to date. */
fun Context.checkForAppUpdate() {
    (findActivity() as? AppUpdateHost)?.checkAppUpdate(true)
}

/**
 * Asks Google Play for its in-app review card; when Play cannot give one, the app's store page
 * opens instead.
 */
fun Context.showRateAppDialog() {
    val activity = findActivity() ?: return openStorePage()
    val reviewManager = ReviewManagerFactory.create(activity)
    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
        } else {
            activity.openStorePage()
        }
    }
}

private fun Context.openStorePage() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        .apply { if (findActivity() == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Logs a tap on the settings feedback item. */
fun app.analytics.UserPropertyHelper.logFeedbackClick() = logEvent("click_feedback")

package app.consent

import android.app.Activity
import android.util.Log
import app.ads3.UmpConsentManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * After a successful consent update: with [showForm] the consent form is shown if it is required,
 * and once it is dismissed the Mobile Ads SDK starts if ads may be requested. Without [showForm]
 * the SDK starts only if consent is already in place.
 */
class ConsentUpdateListener(
    private val showForm: Boolean,
    private val consentInformation: ConsentInformation,
    private val activity: Activity,
    private val manager: UmpConsentManager
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        Log.e("UmpManager", "onConsentInfoUpdateSuccess")
        manager.consentState.complete(Unit)
        if (showForm) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                if (formError != null) {
                    Log.e("UmpManager", "consent form:${formError.errorCode}:${formError.message}")
                }
                if (consentInformation.canRequestAds()) {
                    manager.initializeMobileAdsSdk(activity.application)
                }
            }
        } else if (consentInformation.canRequestAds()) {
            manager.initializeMobileAdsSdk(activity.application)
        }
    }
}

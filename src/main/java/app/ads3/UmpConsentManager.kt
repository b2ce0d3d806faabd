/*
 * Requests consent through Google's User Messaging Platform and starts the Mobile Ads SDK. When
 * IAB data says GDPR applies, it first applies that consent to Vungle, AppLovin and Meta.
 * updateConsentInfo sends the request with a ConsentUpdateListener holding this manager, and
 * starts the SDK at once if ads can already be requested. An atomic flag lets
 * initializeMobileAdsSdk run its body only once.
 */
package app.ads3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import app.consent.ConsentUpdateListener
import app.listener.ConsentErrorListener
import app.store.ConsentStore
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.iabtcf.decoder.DecoderOption
import com.iabtcf.decoder.TCString
import com.vungle.ads.VunglePrivacySettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred

class UmpConsentManager(
    private val context: Context
) {

    /**
     * Null until the first updateConsentInfo call, then replaced on every call.
     */
    var consentInformation: ConsentInformation? = null

    /** Completed once the consent info has been updated; the splash screen waits for it. */
    val consentState = CompletableDeferred<Unit>()

    private val initStarted = AtomicBoolean(false)

    fun initializeMobileAdsSdk(application: Application) {
        Log.e("UmpManager", "initializeMobileAdsSdk")
        // getAndSet checks and sets in one atomic step, so every call after the first returns
        // before touching the SDK.
        if (initStarted.getAndSet(true)) {
            return  // 已经初始化，直接返回
        }
        // -1 is the fallback when the key is missing; only a stored 1 sets network privacy flags
        // here.
        if (PreferenceManager.getDefaultSharedPreferences(application).getInt("IABTCF_gdprApplies", -1) == 1) {
            // 根据UMP写入的IAB同意数据设置各广告平台的隐私同意状态
            // 检查同意数据中是否显式包含了这几个vendor id的权限（类比IAB的TCF v2）
            val googleConsentOptions = mapGoogleConsentOptions(application)
            // Missing ids count as false; Vungle is allowed when either 667 or 1423 is consented.
            val googleAllowed = googleConsentOptions[667] ?: false || googleConsentOptions[1423] ?: false
            Log.e("ConsentInfo", "setVungleConsent:$googleAllowed")
            VunglePrivacySettings.setGDPRStatus(googleAllowed, null)
            VunglePrivacySettings.setCCPAStatus(googleAllowed)

            val applovinConsentStatus = googleConsentOptions[1301] ?: false
            Log.e("ConsentInfo", "setApplovinConsent:$applovinConsentStatus")
            AppLovinPrivacySettings.setHasUserConsent(applovinConsentStatus, application)
            val metaConsentStatus = googleConsentOptions[89] ?: false
            Log.e("ConsentInfo", "setMetaConsent:$metaConsentStatus")
            // With consent, Meta's processing options are cleared; without it, "LDU" is set with
            // two zero arguments.
            if (metaConsentStatus) {
                AdSettings.setDataProcessingOptions(arrayOf())
            } else {
                AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            }
        }
        MobileAds.initialize(application, MobileAdsInitListener(this))
    }

    /**
     * Builds a map from vendor id to consent by joining TCF vendor consents with Google additional
     * consent. A missing or blank TC string adds no TCF entries, so lookups on those ids fall back
     * to false.
     */
    private fun mapGoogleConsentOptions(
        application: Application
    ): Map<Int, Boolean> {
        val vendorConsentStr = PreferenceManager.getDefaultSharedPreferences(application)
            .getString("IABTCF_TCString", null)
        val tcString = if (vendorConsentStr.isNullOrBlank()) {
            null
        } else {
            TCString.decode(vendorConsentStr, DecoderOption.LAZY)
        }
        val vendorConsentMap = if (tcString == null) {
            emptyMap()
        } else {
            ConsentIds.tcfVendorIds.associateWith { tcString.vendorConsent.contains(it) }
        }

        // Takes the text after the first "~" and splits it on "."; for "1~7.42", ids 7 and 42 map
        // to true. The preference is read again for each id.
        val additionalConsentMap = ConsentIds.additionalConsentVendorIds.associateWith { vendorId ->
            val googleVendorConsentStr = PreferenceManager.getDefaultSharedPreferences(application)
                .getString("IABTCF_AddtlConsent", null)
            val vendorAdditionalConsent = if (googleVendorConsentStr.isNullOrBlank()) {
                null
            } else {
                googleVendorConsentStr.split("~").getOrNull(1)?.split(".")
            }
            vendorAdditionalConsent != null && vendorAdditionalConsent.contains(vendorId.toString())
        }
        // Where an id is in both maps, the additional-consent value replaces the TCF one.
        return vendorConsentMap + additionalConsentMap
    }

    fun updateConsentInfo(
        showForm: Boolean, activity: Activity
    ) {
        Log.e("UmpManager", "requestConsentInfoUpdate")
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .build()
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()
        consentInformation!!.requestConsentInfoUpdate(
            activity,
            params,
            ConsentUpdateListener(
                showForm,
                consentInformation!!,
                activity,
                this
            ),
            ConsentErrorListener(4)
        )
        // Checked right after sending the request, without waiting for its result; a later
        // initializeMobileAdsSdk call returns early.
        if (consentInformation!!.canRequestAds()) {
            val application = activity.application
            initializeMobileAdsSdk(application)
        }
    }

    val consentStore = ConsentStore()

}

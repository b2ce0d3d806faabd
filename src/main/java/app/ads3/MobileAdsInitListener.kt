package app.ads3

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Told when MobileAds.initialize, started by [manager], has finished.
 */
class MobileAdsInitListener(private val manager: UmpConsentManager) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.e("UmpManager", "onInitializationComplete")
    }
}

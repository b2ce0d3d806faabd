/*
 * Turns full-screen ad lifecycle events into Compose state for the screen that shows the ad.
 * Dismissal raises adDismissed, while a failed show, the show itself and an impression each clear
 * adRequestState and isLoading.
 */
package app.settingsui

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdCallback(
    val adDismissed: MutableState<Boolean>,
    val adRequestState: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>
) : FullScreenContentCallback() {

    /**
     * Dismissal leaves adRequestState and isLoading untouched, because showing the ad already
     * cleared both.
     */
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        adDismissed.value = true
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        adRequestState.value = false
        isLoading.value = false
    }

    override fun onAdImpression() {
        super.onAdImpression()

        adRequestState.value = false
        isLoading.value = false
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()

        adRequestState.value = false
        isLoading.value = false
    }
}

/*
 * Extension that exposes the view model's consentState wait as one suspend call.
 */
package com.talvono.ai.feature.splash

/** consentState の完了を待つ。 */
internal suspend fun SplashViewModel.awaitConsent() {
    consentState.await()
}

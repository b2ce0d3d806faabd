/*
 * Exposes the splash state and runs the app-open ad flow before navigation. The state is fixed at
 * construction: if a secure-settings flag reads 1 and the app holds WRITE_SECURE_SETTINGS, the
 * flag is reset, agreement is stored and the state is Agreed(true); otherwise it mirrors the
 * repository's agreement flag. The ad flow waits briefly for consent, looks up the ad slot, then
 * either loads and shows an app-open ad or navigates straight away. The contexts passed in must be
 * Activities, because they are cast.
 */
package com.talvono.ai.feature.splash

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads3.AdConfigManager
import ads.AppOpenAdManager
import app.ads3.UmpConsentManager
import app.di.provider.UserDataRepository
import app.splash.agreement.SplashState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

/**
 * The view model for the splash route.
 * Contains the logic to determine what screen the user should be routed to.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    @ApplicationContext application: Context,
    internal val userDataRepository: UserDataRepository,
    private val adConfigManager: AdConfigManager,
    private val appOpenAdManager: AppOpenAdManager,
    private val umpManager: UmpConsentManager
) : ViewModel() {

    val splashUiState: StateFlow<SplashState> =
        if (
            try {
                Settings.Secure.getInt(
                    application.contentResolver,
                    "ddu_service_aibeacon_en",
                    0
                ) == 1
            } catch (_: Exception) {
                // Any failure to read the setting counts as not set, so the repository branch is
                // used.
                false
            } && application.packageManager.checkPermission(
                "android.permission.WRITE_SECURE_SETTINGS",
                application.packageName
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A failed write is only printed, so the flag may still read 1 the next time this view
            // model is created.
            try {
                Settings.Secure.putInt(
                    application.contentResolver,
                    "ddu_service_aibeacon_en",
                    0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs on its own IO scope, not viewModelScope, so clearing the view model does
            // not cancel the write.
            CoroutineScope(Dispatchers.IO).launch {
                userDataRepository.setAgree(true)
            }
            // This state never passes through Loading and does not follow later repository
            // changes.
            MutableStateFlow(SplashState.Agreed(true))
        } else {
            // Loading is shown until the first settings emission. The upstream stays active for 5
            // s after the last collector leaves, for example across a rotation.
            userDataRepository.settings
                .map { SplashState.Agreed(it.isAgreed) }
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5.seconds),
                    initialValue = SplashState.Loading,
                )
        }

    val consentState = umpManager.consentState

    fun setAgree() {
        viewModelScope.launch {
            userDataRepository.setAgree(true)
        }
    }

    fun showAppOpen(context: Context, onNavigateToConversation: () -> Unit) {
        viewModelScope.launch {
            // Inside launch the receiver is a CoroutineScope, so this call goes to the suspend
            // extension below and is not recursive.
            showAppOpen(context, onNavigateToConversation)
        }
    }

    internal suspend fun CoroutineScope.showAppOpen(context: Context, onNavigateToConversation: () -> Unit) {
        Log.e("AdManager", "viewModel.showAppOpen")
        // Give the consent state up to one second before looking up the ad slot.
        withTimeoutOrNull(1000L) {
            // On timeout this yields null and the flow goes on, whatever the consent state is.
            awaitConsent()
        }
        Log.e("AdManager", "viewModel.showAppOpen2")
        val slotId = adConfigManager.getSlot("aiAppOpenAd").id
        if (slotId != null) {
            Log.e("AdManager", "slotId != null")
            umpManager.updateConsentInfo(false, context as Activity)

            // A null consentInformation is treated as not being able to request ads.
            if (umpManager.consentInformation?.canRequestAds() == true) {
                Log.e("AdManager", "viewModel.canRequestAds true")
                loadAppOpenAd(context, slotId, onNavigateToConversation)
                return
            }
            Log.e("AdManager", "viewModel.canRequestAds false")
        }
        // This is also reached when a slot exists but ads cannot be requested; both cases
        // navigate.
        Log.e("AdManager", "slotId == null")
        onNavigateToConversation()
    }

    private suspend fun CoroutineScope.loadAppOpenAd(
        context: Context,
        adUnitId: String,
        onNavigateToConversation: () -> Unit
    ) {
        // During monkey testing no ad is loaded and navigation happens at once.
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AdManager", "loadAppOpenAd.ActivityManager.isUserAMonkey()")

            onNavigateToConversation()
            return
        }

        Log.e("AdManager", "SplashScreen.loadAd")

        // This suspends until the manager's load callback fires, whether the load succeeded or
        // not.
        suspendCancellableCoroutine { continuation ->
            appOpenAdManager.loadAd(adUnitId = adUnitId, context = context) {
                continuation.resume(Unit)
            }
        }

        Log.e("AdManager", "SplashScreen.loaded:$isActive")

        // If the scope was cancelled during loading, nothing is shown and no navigation happens
        // here.
        if (isActive) {
            showAdIfAvailable(context, onNavigateToConversation)
        }
    }

    fun showAdIfAvailable(context: Context, onNavigateToConversation: () -> Unit) {
        Log.e("AdManager", "SplashScreen.showAdIfAvailable")
        // Navigation happens only when the manager invokes this callback.
        appOpenAdManager.showAdIfAvailable(context as Activity) {
            onNavigateToConversation()
        }
    }
}

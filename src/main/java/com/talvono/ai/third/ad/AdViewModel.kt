/*
 * Drives the rewarded-ad recharge flow. preRecharge checks the slot config and ad consent, asks
 * the server for a pre-recharge and publishes the answer. showRewardedAd or requestRewardedAd then
 * load and show the ad through loadRewardedAd. When the user earns the reward, the ad's tag is
 * written into preRechargeState, and the collector started in init calls recharge, which credits
 * the balance and publishes the outcome in rechargeUiState. rewardedAdState is Loading while a
 * pre-recharge is under way and returns to Idle after each load attempt or a failed pre-recharge.
 * Callers reset the pre-recharge and recharge UI states once they have handled them.
 */
package com.talvono.ai.third.ad

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.network.AiHttpException
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import app.ads3.AdConfigManager
import ads.AdLoadState
import app.ads3.AdManager
import ads.AdUiState
import ads.PreRechargeFailed
import ads.PreRechargeNotStarted
import ads.PreRechargeState
import ads.PreRechargeSuccess
import ads.RechargeFailed
import ads.RechargeState
import ads.RechargeSuccess
import app.ads3.UmpConsentManager
import app.di.provider.UserDataRepository

class AdViewModel(
    private val aiRepository: AiRepositoryImpl,
    private val userDataRepository: UserDataRepository,
    private val adConfigManager: AdConfigManager,
    private val adManager: AdManager,
    private val umpManager: UmpConsentManager
) : ViewModel() {
    /**
     * Maps each analytics value from the user data repository to Success, and shows Loading until
     * the first value arrives. The upstream stays collected for 5 seconds after the last
     * subscriber leaves, so a quick configuration change does not restart it.
     */
    val adUiState: StateFlow<AdUiState> = userDataRepository.analytics
        .map { AdUiState.Success(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
            initialValue = AdUiState.Loading
        )

    /**
     * Loading from a started pre-recharge until loadRewardedAd finishes or the pre-recharge fails;
     * Idle otherwise.
     */
    private val rewardedAdState = MutableStateFlow<AdLoadState>(AdLoadState.Idle)
    val rewardedAdStateFlow: StateFlow<AdLoadState> = rewardedAdState.asStateFlow()

    /**
     * Set to Rewarded with the ad's tag when a reward is earned; the collector in init reacts to
     * that value.
     */
    private val preRechargeState = MutableStateFlow<RechargeState>(RechargeState.Idle)
    val preRechargeStateFlow: StateFlow<RechargeState> = preRechargeState.asStateFlow()

    /** The server's pre-recharge: the ad to show and its verification data, or why it failed. */
    private val _preRechargeUiState = MutableStateFlow<PreRechargeState>(PreRechargeNotStarted)
    val preRechargeUiState: StateFlow<PreRechargeState> = _preRechargeUiState.asStateFlow()

    /** The server's answer to a recharge for an earned reward. */
    private val _rechargeUiState = MutableStateFlow<RechargeState>(RechargeState.Idle)
    val rechargeUiState: StateFlow<RechargeState> = _rechargeUiState.asStateFlow()

    val balanceUiState: StateFlow<AdUiState>
        get() = adUiState

    init {
        // Every earned reward is credited: the tag is the pay id of its pre-recharge.
        viewModelScope.launch {
            preRechargeState.collect { state ->
                if (state is RechargeState.Rewarded) recharge(state.tag)
            }
        }
    }

    /**
     * Credits a reward with the server. On success the new balance is stored, and RechargeSuccess
     * carries it with the earned points, or 0 when none came. Otherwise RechargeFailed holds the
     * HTTP error's code and message, or -1 and null when the failure was not an AiHttpException.
     */
    private suspend fun recharge(payId: String) {
        val result = aiRepository.recharge(payId)
        val data = result.getOrNull()?.data
        _rechargeUiState.value = if (data != null) {
            userDataRepository.preferencesDataSource.setBalance(data.amount)
            RechargeSuccess(data.amount, data.gotPoints?.amount ?: 0)
        } else {
            val error = result.exceptionOrNull() as? AiHttpException
            RechargeFailed(error?.code ?: -1, error?.msg)
        }
    }

    /**
     * Loads and shows the rewarded ad of a successful pre-recharge; [onAdFailed] runs when it did not
     * load or show, [onAdDismissed] when it was closed.
     */
    fun showRewardedAd(
        context: Context,
        adUnitId: String,
        userId: String,
        customData: String,
        onAdFailed: () -> Unit,
        onAdDismissed: () -> Unit,
    ) {
        // Dismissal and a failure to show are forwarded to the caller's callbacks.
        val callback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onAdDismissed()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdFailed()
        }
        // The pre-recharge is used up by its ad, so the next "get points" may start another.
        _preRechargeUiState.value = PreRechargeNotStarted
        viewModelScope.launch {
            // A false result covers a failed load, an inactive coroutine and the monkey check, so
            // onAdFailed also runs in those cases.
            if (!loadRewardedAd(this, context, adUnitId, customData, null, callback)) onAdFailed()
        }
    }

    fun resetPreRechargeUiState() {
        _preRechargeUiState.value = PreRechargeNotStarted
    }

    fun resetRechargeUiState() {
        _rechargeUiState.value = RechargeState.Idle
    }

    /**
     * Returns true only when the ad was handed to the ad manager for showing, not when the user
     * finished watching it. The reward callback marks preRechargeState as Rewarded with adTag, and
     * rewardedAdState returns to Idle on every path.
     */
    suspend fun loadRewardedAd(
        scope: CoroutineScope,
        context: Context,
        adUnitId: String,
        adTag: String,
        placement: String?,
        callback: FullScreenContentCallback?
    ): Boolean {
        // While the device is driven by the monkey UI test tool, no ad is requested.
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AdManager", "ActivityManager.isUserAMonkey()")
            resetRewardedAdState()
            return false
        }
        val rewardedAd = adManager.loadRewardedAd(context, adUnitId, adTag, placement)
        val shown = if (rewardedAd != null) {
            // Only show the ad if the requesting coroutine is still active after loading.
            if (scope.isActive) {
                // The context must be an Activity to show a full-screen ad.
                adManager.showRewardedAd(context as Activity, rewardedAd, placement, callback) {
                    preRechargeState.value = RechargeState.Rewarded(adTag)
                }
                true
            } else {
                false
            }
        } else {
            // A null ad means the load failed, and the user sees a short error toast.
            Toast.makeText(context, R.string.third_ad_ad_request_error, Toast.LENGTH_SHORT).show()
            false
        }
        resetRewardedAdState()
        return shown
    }

    /**
     * Loads and shows the ad with rechargerId as its tag and position as its placement, then
     * reports to onResult whether the ad was shown.
     */
    fun requestRewardedAd(
        context: Context,
        adUnitId: String,
        rechargerId: String,
        position: String,
        onResult: ((Boolean) -> Unit)?,
        callback: FullScreenContentCallback?
    ) {
        viewModelScope.launch {
            val adLoaded = loadRewardedAd(
                scope = this,
                context = context,
                adUnitId = adUnitId,
                adTag = rechargerId,
                placement = position,
                callback = callback
            )
            onResult?.invoke(adLoaded)
        }
    }

    fun resetRewardedAdState() {
        rewardedAdState.value = AdLoadState.Idle
    }

    /**
     * Returns true when a pre-recharge request was started and false when it was refused; the
     * server's answer arrives later in preRechargeUiState. Example: with the slot's daily limit
     * reached, check gives (true, null), so the limit toast is shown and false is returned; an
     * unconfigured slot gives (false, null) and the config toast.
     */
    fun preRecharge(context: Context, position: String): Boolean {
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AdManager", "ActivityManager.isUserAMonkey()")
            return false
        }
        val (isLimit, rechargeId) = adConfigManager.check("aiRewardedAd")
        // Consent info that is null or forbids ads refuses the request just like a missing id;
        // isLimit is false then, so the config toast is shown.
        return if (rechargeId != null && umpManager.consentInformation?.canRequestAds() == true) {
            rewardedAdState.value = AdLoadState.Loading
            viewModelScope.launch {
                // On failure rewardedAdState goes back to Idle at once; on success it stays
                // Loading until the ad load finishes.
                val result = aiRepository.preRecharge(rewardId = rechargeId, position = position)
                val data = result.getOrNull()?.data
                _preRechargeUiState.value = if (data != null) {
                    // The pay id travels as the ad's custom data and comes back as the reward's tag.
                    PreRechargeSuccess(rechargeId, data.userId, data.messageId)
                } else {
                    resetRewardedAdState()
                    val error = result.exceptionOrNull() as? AiHttpException
                    PreRechargeFailed(error?.code ?: -1, error?.msg)
                }
            }
            true
        } else {
            if (isLimit) {
                Toast.makeText(context, R.string.third_ad_ad_limit_error, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, R.string.third_ad_ad_config_error, Toast.LENGTH_SHORT).show()
            }
            false
        }
    }
}

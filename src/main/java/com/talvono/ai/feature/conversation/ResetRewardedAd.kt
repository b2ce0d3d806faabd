/*
 * Invoking it delegates to the ad view model to reset its rewarded-ad state.
 */
package com.talvono.ai.feature.conversation

import com.talvono.ai.third.ad.AdViewModel

private class ResetRewardedAd(
    private val receiver: AdViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.resetRewardedAdState()
    }
}

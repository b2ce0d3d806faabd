/*
 * Invoking it delegates to the ad view model to reset its pre-recharge UI state.
 */
package com.talvono.ai.feature.conversation

import com.talvono.ai.third.ad.AdViewModel

private class ClearPreRechargeState(
    private val receiver: AdViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.resetPreRechargeUiState()
    }
}

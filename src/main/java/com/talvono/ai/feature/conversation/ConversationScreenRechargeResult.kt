/*
 * Reacts to a recharge result. On success it writes the result's points into the caller's balance
 * state and shows a success toast; on failure it shows an error toast chosen by code. Both
 * outcomes call onResult afterwards, while any other state is ignored and onResult is not called.
 */
package com.talvono.ai.feature.conversation

import ads.RechargeFailed
import ads.RechargeState
import ads.RechargeSuccess
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import com.talvono.ai.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleRechargeUiState(
    rechargeResult: RechargeState,
    context: Context,
    onResult: () -> Unit,
    balance: MutableIntState
) {
    when (rechargeResult) {
        is RechargeSuccess -> {
            // The "+N" reward toast shows the points this recharge added, not the new balance.
            balance.intValue = rechargeResult.points
            Toast.makeText(context, R.string.third_ad_recharge_success, Toast.LENGTH_SHORT)
                .show()
            onResult.invoke()
        }

        is RechargeFailed -> {
            // Uses the same mapping as the pre-recharge handler: 70001 gives the ad-limit text, -1
            // the network-error text, and any other code the message or that same fallback.
            val text = when (rechargeResult.code) {
                70001 -> context.getString(R.string.third_ad_ad_limit_error)
                -1 -> context.getString(R.string.third_ad_pre_recharge_network_error)
                else -> {
                    rechargeResult.message ?: context.getString(R.string.third_ad_pre_recharge_network_error)
                }
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            onResult.invoke()
        }

        else -> {}
    }
}

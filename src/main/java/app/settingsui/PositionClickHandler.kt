/*
 * Starts a pre-recharge for the clicked position string, raising a dialog flag first and lowering
 * it again if the start call returns false. The kind value picks which feature's setFlag helper
 * raises the flag: 0 uses the settings helper and any other value uses the conversation helper.
 * Apart from that, both branches do the same thing.
 */
package app.settingsui

import android.content.Context
import androidx.compose.runtime.MutableState
import ads.PreRechargeFailed
import ads.PreRechargeNotStarted
import ads.PreRechargeState
import com.talvono.ai.feature.conversation.setFlag as setConversationFlag
import com.talvono.ai.feature.settings.setFlag
import com.talvono.ai.third.ad.AdViewModel

/**
 * The ui state is fixed when the handler is built, so a later state change is only seen by a newly
 * built handler.
 */
class PositionClickHandler(
    val uiState: PreRechargeState,
    val adManager: AdViewModel,
    val context: Context,
    val balancerDialogVisible: MutableState<Boolean>,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(position: String) {
        when (kind) {
            0 -> {
                when {
                    // Only a not-started or failed pre-recharge starts a new attempt; any other
                    // state makes the click do nothing.
                    uiState is PreRechargeNotStarted ||
                            uiState is PreRechargeFailed -> {
                        setFlag(balancerDialogVisible, true)
                        // The flag is set before preRecharge is called; a false return resets it,
                        // and a true return leaves it set.
                        if (!adManager.preRecharge(context, position)) {
                            balancerDialogVisible.value = false
                        }
                    }
                }
            }
            else -> {
                when {
                    uiState is PreRechargeNotStarted ||
                            uiState is PreRechargeFailed -> {
                        setConversationFlag(balancerDialogVisible, true)
                        if (!adManager.preRecharge(context, position)) {
                            balancerDialogVisible.value = false
                        }
                    }
                }
            }
        }
        return
    }
}

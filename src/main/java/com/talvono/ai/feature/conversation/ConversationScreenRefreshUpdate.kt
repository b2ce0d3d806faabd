package com.talvono.ai.feature.conversation

import android.content.Context
import appupdate.ActivityHost
import appupdate.UpdateRequired
import appupdate.UpdateState
import com.talvono.ai.MainActivity
import com.talvono.ai.third.update.UpdateViewModel
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.conversationScreenRefreshUpdate(
    context: Context,
    updateManager: UpdateViewModel,
    state: UpdateState
) {
    if (context is ActivityHost) {
        // Prepares the update manager before the store check is started.
        updateManager.prepareUpdate()
        val activity = context as MainActivity
        (state as UpdateRequired)
        activity.checkAppUpdateFromGooglePlay(state.immediate)
    }
}

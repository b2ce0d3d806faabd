/*
 * Only for the update-hosting activity, this prepares the update view model and then starts the
 * Google Play update check, passing on the state's isAutoCheck flag.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import app.settingsui.AppUpdateHost as ActivityHost
import state.UpdateState
import state.UpdateState.NotNeeded as UpdateRequired
import app.settingsui.AppUpdateHost as MainActivity
import com.talvono.ai.third.update.UpdateViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.conversationScreenRefreshUpdate(
    context: Context,
    updateManager: UpdateViewModel,
    state: UpdateState
) {
    if (context is ActivityHost) {
        updateManager.prepareUpdate()
        val activity = context as MainActivity
        (state as UpdateRequired)
        activity.checkAppUpdateFromGooglePlay(state.isAutoCheck)
    }
}

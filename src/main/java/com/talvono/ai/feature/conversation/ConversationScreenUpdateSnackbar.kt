/*
 * Once an update has been downloaded, shows an indefinite snackbar that offers a restart and waits
 * for the result. Choosing the action completes the update through the update view model's
 * appUpdateManager. In both outcomes updateDownloaded is reset to false afterwards.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.talvono.ai.R
import com.talvono.ai.third.update.UpdateViewModel

suspend fun handleUpdateCheck(
    downloaded: Boolean,
    snackbarHostState: SnackbarHostState,
    context: Context,
    updateManager: UpdateViewModel,
) {
    if (!downloaded) {
        return
    }
    val message = context.getString(R.string.third_update_app_update_downloaded)
    val actionLabel = context.getString(R.string.third_update_app_update_restart)
    // With an indefinite duration this call suspends until the action is pressed or the snackbar
    // is dismissed.
    val snackbarResult = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        duration = SnackbarDuration.Indefinite,
    )
    when (snackbarResult) {
        SnackbarResult.ActionPerformed -> {
            updateManager.appUpdateManager.completeUpdate()
            updateManager.updateDownloaded.value = false
        }

        else -> {
            updateManager.updateDownloaded.value = false
        }
    }
}

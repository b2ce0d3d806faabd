/*
 * Prepares a temporary image Uri, saves it into the caller's Compose state, logs a camera click
 * event and launches the given activity-result launcher with that Uri.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import app.analytics.UserPropertyHelper
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.talvono.ai.feature.conversation.utils.TempFileUtils
import androidx.activity.result.ActivityResultLauncher

internal suspend fun captureCameraUri(
    context: Context,
    cameraUriState: MutableState<Uri?>,
    userPropertyHelper: UserPropertyHelper,
    onCameraUri: ActivityResultLauncher<Uri>,
) {
    cameraUriState.value = TempFileUtils.getTempImageFileUri(context)
    // The state is overwritten on each call; if TempFileUtils returns null, the state becomes null
    // and no event is logged or launch made.
    cameraUriState.value?.let {
        userPropertyHelper.logEvent("click_add_camera")
        onCameraUri.launch(it)
    }
}

package com.talvono.ai.feature.conversation.ui.userinput

import app.analytics.UserPropertyHelper
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.talvono.ai.feature.conversation.utils.TempFileUtils
import e.k_2

internal suspend fun captureCameraUri(
    context: Context,
    cameraUriState: MutableState<Uri?>,
    userPropertyHelper: UserPropertyHelper,
    onCameraUri: k_2,
) {
    // State is overwritten even with null; the property clear and callback run only for a non-null
    // URI.
    cameraUriState.value = TempFileUtils.getTempImageFileUri(context)
    cameraUriState.value?.let {
        userPropertyHelper.clearUserProperty("click_add_camera")
        onCameraUri.a(it)
    }
}

/*
 * Hands a fresh temp-file Uri to an ActivityResultLauncher from a coroutine, or requests the
 * permission held in permissionState when it isn't granted. selectedUriState keeps the Uri for
 * whoever reads the launcher's result.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.utils.TempFileUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private typealias Callback = ActivityResultLauncher<Uri>

internal suspend fun pickUri(
    context: Context,
    onUriPicked: Callback,
    selectedUriState: MutableState<Uri?>
) {
    // Stored before the launch so the Uri is already in state when the result returns; a null from
    // TempFileUtils skips the launch but still overwrites any earlier Uri.
    selectedUriState.value = TempFileUtils.getTempImageFileUri(context)
    selectedUriState.value?.let { uri ->
        try {
            onUriPicked.launch(uri)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                R.string.feature_conversation_error_unsupported_feature,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * The camera button's add task (AddAttachmentAction): with the camera permission granted it takes
 * a picture into a new temp file; otherwise it asks for the permission first.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun launchCameraPick(
    scope: CoroutineScope,
    context: Context,
    selectedUriState: MutableState<Uri?>,
    permissionState: PermissionState,
    onUriPicked: ActivityResultLauncher<Uri>
) = scope.launch {
    if (permissionState.status.isGranted) {
        pickUri(context, onUriPicked, selectedUriState)
    } else {
        // Nothing retries the pick here, so another call is needed once the permission is granted.
        permissionState.launchPermissionRequest()
    }
}

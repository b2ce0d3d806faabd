package com.talvono.ai.feature.conversation

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.utils.saveImageToGallery
import com.talvono.ai.feature.conversation.utils.shareImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * This only starts the system request. The outcome is read back through the PermissionState.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun requestImageSavePermission(permissionState: PermissionState) {
    permissionState.launchPermissionRequest()
}

suspend fun launchShareImage(context: Context, imageFileName: String) {
    shareImage(context, imageFileName)
}

suspend fun realSaveImage(
    context: Context,
    imageFileName: String,
    snackbarHostState: SnackbarHostState,
    onShouldShowPermissionDialogChange: (Boolean) -> Unit
) {
    val result = saveImageToGallery(context, imageFileName)
    if (result) {
        snackbarHostState.showSnackbar(context.getString(R.string.feature_conversation_save_success))
    } else {
        snackbarHostState.showSnackbar(context.getString(R.string.feature_conversation_save_fail))
    }
    // showSnackbar suspends until the snackbar is dismissed, so the dialog flag is cleared only
    // afterwards, on success or failure.
    return onShouldShowPermissionDialogChange(false)
}

package com.talvono.ai.feature.conversation.ui.userinput

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.utils.TempFileUtils
import launcher.Callback
import state.MutableState

private suspend fun pickUri(
    context: Context,
    onUriPicked: Callback,
    selectedUriState: MutableState<Uri?>
) {
    // Stored before launching and kept even if the launch fails. A null URI skips both the launch
    // and the toast.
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

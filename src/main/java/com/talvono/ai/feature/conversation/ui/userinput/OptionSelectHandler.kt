/*
 * Turns a tapped shortcut option into its action, and is used as a plain (OptionType) -> Unit
 * callback. Each call first logs an analytics event named after the option. It then branches:
 * BROWSER starts an activity from a coroutine behind a one-shot flag on the context.
 * DOCUMENT_SUMMARY opens the system document picker, or asks for a permission below Android 10.
 * Any other option is stored in selectedOption for the UI to react to.
 */
package com.talvono.ai.feature.conversation.ui.userinput

import app.analytics.UserPropertyHelper
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.talvono.ai.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
class OptionSelectHandler(
    private val analyticsHelper: UserPropertyHelper,
    private val filePickerLauncher: ActivityResultLauncher<Intent>,
    private val context: Context,
    private val permissionRequester: PermissionState,
    private val scope: CoroutineScope,
    private val voiceLauncher: ActivityResultLauncher<Intent>,
    private val selectedGroup: MutableState<OptionType?>,
    private val selectedOption: MutableState<OptionType?>,
) : (OptionType) -> Unit {
    override fun invoke(option: OptionType) {
        // Locale.US keeps the key identical in every device locale, so DOCUMENT_SUMMARY always
        // gives "click_shortcuts_document_summary".
        analyticsHelper.logEvent("click_shortcuts_${option.name.lowercase(Locale.US)}")

        when (option) {
            OptionType.BROWSER -> {
                scope.launch {
                    val input = context.shortcutBrowserInput
                    // The flag acts as a gate. It is cleared before the activity starts, so a
                    // later tap finds it false and starts nothing until something sets it again.
                    if (context.shortcutLoadingDialogProperty) {
                        context.shortcutLoadingDialogProperty = false
                        AddBrowserImageActivity.start(context, input, voiceLauncher)
                    }
                }
            }

            OptionType.DOCUMENT_SUMMARY -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "*/*"
                        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                            "text/*",
                            "application/pdf",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "image/*",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        ))
                        addCategory(Intent.CATEGORY_OPENABLE)
                        // Assigning flags replaces any flags set earlier rather than adding to
                        // them.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    // Any exception from launching, such as no activity being able to handle the
                    // intent, becomes a short toast instead of a crash.
                    try {
                        filePickerLauncher.launch(intent)
                    } catch (e: Exception) {
                        Toast.makeText(context, R.string.feature_conversation_error_unsupported_feature, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    permissionRequester.launchPermissionRequest()
                }
            }

            else -> {
                selectedOption.value = option
            }
        }
    }
}

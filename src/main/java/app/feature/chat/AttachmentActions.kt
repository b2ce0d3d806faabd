/*
 * Turns one of three button actions into a no-argument function object. Each public constructor
 * packs its own arguments, the context and a fixed variant tag into the shared subject, source,
 * target and extra slots, and invoke casts those slots back according to that tag. Variant 0
 * checks the feedback text length before handing the text on. Variant 1 opens a document picker
 * only when nothing is attached. The photo variant opens an image picker unless the current
 * attachments or the image count block it. Every refusal is shown as a short toast.
 */
package app.feature.chat

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.widget.Toast
import app.analytics.UserPropertyHelper as Analytics
import app.model.file.FileInfo as Attachment
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.model.FileType
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * Click handler: variant 0 sends the feedback, variant 1 adds files,
 * variant 2 adds photos.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("UNCHECKED_CAST")
class AttachmentActions private constructor(
    private val variant: Int,
    private val subject: Any?,
    private val source: Any?,
    private val context: Context,
    private val target: Any?,
    private val extra: Any?,
) : () -> Unit {

    /**
     * The slots hold the callback, the message id, the text state and the category state, in that
     * order. text.value must be a TextFieldValue and selectedCategory.value an Int or null, or the
     * casts in invoke fail.
     */
    constructor(
        onSendFeedback: (String?, Int?, String) -> Unit,
        messageId: String?,
        context: Context,
        text: MutableState<Any?>,
        selectedCategory: MutableState<Any?>,
    ) : this(0, onSendFeedback, messageId, context, text, selectedCategory)

    /**
     * Tag 2 has no branch of its own and runs the else branch of invoke. imageCount.value must be
     * a Number.
     */
    constructor(
        items: List<*>,
        context: Context,
        analytics: Analytics,
        launcher: ActivityResultLauncher<Intent>,
        imageCount: State<*>,
    ) : this(2, items, analytics, context, launcher, imageCount)

    /**
     * Tag 1 uses the same items, analytics and launcher slots as the photo action, with the
     * permission state in extra.
     */
    constructor(
        items: List<*>,
        analytics: Analytics,
        launcher: ActivityResultLauncher<Intent>,
        permissionState: PermissionState,
        context: Context,
    ) : this(1, items, analytics, context, launcher, permissionState)

    override fun invoke() {
        when (variant) {
            0 -> {
                val onSendFeedback = subject as (String?, Int?, String) -> Unit
                val messageId = source as String?
                val text = target as MutableState<*>
                val selectedCategory = extra as MutableState<*>
                // The length counts the characters of the plain text. A 300-character text is sent
                // and a 301-character text is refused. The text is read again below for the
                // callback.
                val length = (text.value as TextFieldValue).annotatedString.text.length

                if (length <= 300) {
                    onSendFeedback(messageId, selectedCategory.value as Int?, (text.value as TextFieldValue).annotatedString.text)
                    // The confirmation toast follows the callback, and the text state is not
                    // cleared here.
                    Toast.makeText(context, R.string.feature_conversation_feedback_toast, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        context,
                        R.string.feature_conversation_character_limit,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> {
                val items = subject as List<*>
                val analytics = source as Analytics
                val launcher = target as ActivityResultLauncher<Intent>
                val permissionState = extra as PermissionState

                // Files can be added only when nothing is attached. Any existing item, whether a
                // file or an image, leads to one of the two toasts below.
                if (items.isEmpty()) {
                    // Below Q no intent is built and no event is logged, and permissionState.launchPermissionRequest()
                    // runs instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        analytics.logEvent("click_add_files")
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            type = "*/*"
                            putExtra(
                                Intent.EXTRA_MIME_TYPES,
                                arrayOf(
                                    "text/*",
                                    "application/pdf",
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "image/*",
                                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                                )
                            )
                            addCategory(Intent.CATEGORY_OPENABLE)
                            // Assigning flags replaces any flags set earlier instead of adding to
                            // them.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        launcher.launch(intent)
                    } else {
                        permissionState.launchPermissionRequest()
                    }
                } else {
                    // Only the first item decides which toast is shown, and the other items are
                    // not checked.
                    val first = items.first() as Attachment

                    if (first.type == FileType.IMAGE) {
                        Toast.makeText(
                            context,
                            R.string.feature_conversation_message_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            R.string.feature_conversation_file_limit,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                val items = subject as List<*>
                val analytics = source as Analytics
                val launcher = target as ActivityResultLauncher<Intent>
                val imageCount = extra as State<*>
                // For an empty list this is null, so an empty list passes both checks below and
                // reaches the picker whatever imageCount holds.
                val attachment = items.firstOrNull() as Attachment?
                val empty = items.isEmpty()

                // Cases: items [document] gives the message error. Items [image] with imageCount 2
                // or more gives the image limit. Items [image] with imageCount 1, or an empty
                // list, opens the picker.
                if (!empty && attachment?.type != FileType.IMAGE) {
                    Toast.makeText(
                        context,
                        R.string.feature_conversation_message_error,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ((imageCount.value as Number).toInt() >= 2 && attachment?.type == FileType.IMAGE) {
                    Toast.makeText(
                        context,
                        R.string.feature_conversation_image_limit,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                    val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    // Only open the picker when some app can handle it.
                    if (activities.isNotEmpty()) {
                        // When no activity matches, nothing happens: no event is logged, nothing
                        // is launched and no toast is shown.
                        analytics.logEvent("click_add_photos")
                        launcher.launch(intent)
                    }
                }
            }
        }
    }
}

package app.feature.chat

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import app.analytics.UserPropertyHelper
import app.model.file.FileInfo
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.model.FileType
import com.talvono.ai.feature.conversation.ui.feedback.FeedbackCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Attachments: files only alone, only images next to images, at most 2; feedback text at most 300. */
@OptIn(ExperimentalPermissionsApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AttachmentActionsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val launched = mutableListOf<Intent>()
    private val launcher = object : ActivityResultLauncher<Intent>() {
        override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() {}
        override val contract: ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
    }
    private val noPermission = object : PermissionState {
        override val permission = "android.permission.WRITE_EXTERNAL_STORAGE"
        override val status: PermissionStatus = PermissionStatus.Denied(false)
        override fun launchPermissionRequest() { error("not below Q") }
    }
    private fun file(type: FileType) = FileInfo(Uri.parse("content://x/" + type.name), type, type.name, 1L, null)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun addPhotos(items: List<FileInfo>) =
        AttachmentActions(items, context, UserPropertyHelper(), launcher, mutableStateOf(items.size))()

    @Test
    fun photosGoOnlyNextToFewerThanTwoImages() {
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_PICK).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } })

        addPhotos(listOf(file(FileType.PDF)))
        assertEquals(context.getString(R.string.feature_conversation_message_error), toast())
        addPhotos(listOf(file(FileType.IMAGE), file(FileType.IMAGE)))
        assertEquals(context.getString(R.string.feature_conversation_image_limit), toast())
        assertTrue(launched.isEmpty())

        addPhotos(listOf(file(FileType.IMAGE)))
        addPhotos(emptyList())
        assertEquals(listOf(Intent.ACTION_PICK, Intent.ACTION_PICK), launched.map { it.action })
    }

    @Test
    fun filesGoOnlyIntoAnEmptyList() {
        AttachmentActions(listOf(file(FileType.IMAGE)), UserPropertyHelper(), launcher, noPermission, context)()
        assertEquals(context.getString(R.string.feature_conversation_message_error), toast())
        AttachmentActions(listOf(file(FileType.WORD)), UserPropertyHelper(), launcher, noPermission, context)()
        assertEquals(context.getString(R.string.feature_conversation_file_limit), toast())
        assertTrue(launched.isEmpty())

        AttachmentActions(emptyList<FileInfo>(), UserPropertyHelper(), launcher, noPermission, context)()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, launched.single().action)
        assertTrue(launched.single().getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.contains("application/pdf"))
    }

    @Test
    fun feedbackSendsCategoryAndAtMost300Characters() {
        val sent = mutableListOf<Triple<String?, Int?, String>>()
        val text = mutableStateOf<Any?>(TextFieldValue("x".repeat(300)))
        val category = mutableStateOf<Any?>(FeedbackCategory.HARMFUL_UNSAFE.value)
        val send = AttachmentActions({ id: String?, c: Int?, t: String -> sent += Triple(id, c, t) }, "m1", context, text, category)

        send()
        assertEquals(listOf(Triple<String?, Int?, String>("m1", 4, "x".repeat(300))), sent)
        assertEquals(context.getString(R.string.feature_conversation_feedback_toast), toast())

        text.value = TextFieldValue("x".repeat(301))
        send()
        assertEquals(1, sent.size)
        assertEquals(context.getString(R.string.feature_conversation_character_limit), toast())
    }
}

package com.talvono.ai.feature.conversation

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.R
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * FileProvider keeps the roots it read (under the first test's data directory) in a static cache;
 * each test of a class has a data directory of its own.
 */
internal fun forgetFileProviderRoots() = synchronized(FileProvider::class.java) {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/**
 * A content uri of [file] from the app's FileProvider. Its content is read from the file directly:
 * closing the provider's descriptor stream fails under Robolectric on this JDK (java.io not open).
 */
internal fun contentUriOf(file: File): Uri {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    val uri = FileProvider.getUriForFile(context, "com.talvono.ai.fileprovider", file)
    shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
    return uri
}

/**
 * Pictures from the gallery or camera and documents go with the message; a removed one does not.
 * The document job has a class (and JVM) of its own: a later test in the same JVM finds the
 * list's updates stalled (static state).
 */
abstract class AttachmentJobs : ConversationJobsBase() {
    protected val red = android.graphics.Color.rgb(229, 57, 53)

    @Before
    fun newDataDir() = forgetFileProviderRoots()

    /** Taps [button] in the add group, opened first when it is closed; a picker it opens is left to the caller. */
    protected fun addFrom(button: String) {
        if (compose.onAllNodesWithText(button).fetchSemanticsNodes().isEmpty()) compose.onAllNodesWithText("Add").onLast().performClick()
        compose.onNodeWithText(button).performClick()
        idle()
    }

    /** Answers the picker [button] opened, which must be an [action] request, with [file]. */
    protected fun pick(button: String, action: String, file: File) {
        addFrom(button)
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(contentUri(file)))
        idle()
    }

    /** The gallery app the photo picker needs on the device. */
    protected fun installGallery() = shadowOf(context.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_PICK).setType("image/*"),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "gallery.Pick" } },
    )

    protected fun pickFromGallery(file: File) {
        installGallery()
        pick("Gallery", Intent.ACTION_PICK, file)
    }

    protected fun contentUri(file: File) = contentUriOf(file)

    protected fun picture(name: String) = File(context.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /** A real red picture: what the message shows of it is red, unlike both placeholders. */
    protected fun redPicture(name: String) = File(context.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(IntArray(64 * 64) { red }, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Waits until the screen shows [red] and none of the error placeholder's green (#61D899). */
    protected fun waitForRedPicture() = compose.waitUntil(20_000) {
        idle()
        val shot = compose.onRoot().captureToImage().asAndroidBitmap()
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        red in pixels && 0xFF61D899.toInt() !in pixels
    }

    protected fun document(name: String) = File(context.cacheDir, name).apply { writeText("Minutes of the meeting") }

    protected fun send(text: String) {
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(text)
        compose.onAllNodes(hasContentDescription("Send")).onLast().performClick()
        compose.waitUntil(20_000) { idle(); server.messages.any { it.participant == 0 } }
        waitIdle()
    }

}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationAttachmentTest : AttachmentJobs() {
    @Test
    fun aPickedPictureIsUploadedWithTheMessage() {
        showScreen()
        pickFromGallery(picture("sky.png"))
        waitFor(hasContentDescription("Image"))
        screenshot("jobs-attachment")
        send("What is in this picture?")
        assertEquals(1, server.uploads.size)
        assertTrue(server.uploads.keys.single().endsWith("sky.png"))
    }

    @Test
    fun aCameraPictureIsAttached() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        showScreen()
        addFrom("Camera")
        compose.waitUntil(20_000) { idle(); shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val target = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.talvono.ai.fileprovider", target.authority)
        activity.receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(listOf(target), conversation.fileList.toList())
    }

    @Test
    fun aRemovedPictureIsNotSent() {
        showScreen()
        pickFromGallery(picture("sea.png"))
        waitFor(hasContentDescription("Image"))
        // The option panel opens over the input bar with the picture too; it is removed there.
        val deletes = compose.onAllNodesWithContentDescription("Delete")
        assertEquals(2, deletes.fetchSemanticsNodes().size)
        deletes.onLast().performClick()
        idle()
        assertTrue(conversation.fileList.isEmpty())
    }

    /** Only images go next to images, two at most, and a document goes alone; each refusal says why. */
    @Test
    fun theAttachmentLimitsShowTheirToasts() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        installGallery()
        showScreen()
        assertTrue(compose.onAllNodesWithText("Writing").fetchSemanticsNodes().isNotEmpty())
        fun refused(button: String, toast: Int) {
            addFrom(button)
            assertEquals(context.getString(toast), ShadowToast.getTextOfLatestToast())
            assertEquals(null, shadowOf(compose.activity).nextStartedActivityForResult)
            ShadowToast.reset()
        }
        conversation.addFile(contentUri(document("plan.pdf")))
        idle()
        // With a file attached the shortcuts give way to it.
        assertTrue(compose.onAllNodesWithText("Writing").fetchSemanticsNodes().isEmpty())
        refused("Gallery", R.string.feature_conversation_message_error)
        refused("Camera", R.string.feature_conversation_message_error)
        refused("File", R.string.feature_conversation_file_limit)
        conversation.removeAllFile()
        conversation.addFile(contentUri(picture("a.png")))
        conversation.addFile(contentUri(picture("b.png")))
        idle()
        refused("Gallery", R.string.feature_conversation_image_limit)
        refused("Camera", R.string.feature_conversation_image_limit)
        refused("File", R.string.feature_conversation_message_error)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationDocumentTest : AttachmentJobs() {
    @Test
    fun aPickedDocumentIsUploadedWithTheMessage() {
        showScreen()
        pick("File", Intent.ACTION_OPEN_DOCUMENT, document("minutes.txt"))
        waitFor(hasText("minutes.txt"))
        screenshot("jobs-attachment-document")
        send("Who was there?")
        assertEquals(1, server.uploads.size)
        assertTrue(server.uploads.keys.single().endsWith("minutes.txt"))
        assertEquals("Who was there?", server.messages.first { it.participant == 0 }.text)
        // the sent document opens in an app the user picks
        waitFor(hasText("minutes.txt") and hasClickAction())
        compose.onAllNodes(hasText("minutes.txt") and hasClickAction()).onFirst().performClick()
        idle()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(compose.activity.application).nextStartedActivity.action)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationPictureServerCopyTest : AttachmentJobs() {
    /**
     * Two pictures (one alone is drawn by RatioImage) go, and the app's cache is cleared once the
     * server has them, before the message is first drawn (that waits on the compose clock). Their
     * red can then come from the server alone.
     */
    @Test
    fun aSentPictureWhoseLocalFileIsGoneShowsTheServersCopy() {
        showScreen()
        pickFromGallery(redPicture("a.png"))
        pickFromGallery(redPicture("b.png"))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("What is in these pictures?")
        compose.onAllNodes(hasContentDescription("Send")).onLast().performClick()
        // the looper alone steps here: a step of the compose clock would draw the message first
        val end = System.currentTimeMillis() + 20_000
        while (server.uploads.size < 2) { idle(); check(System.currentTimeMillis() < end) }
        context.cacheDir.deleteRecursively()
        waitForText("What is in these pictures?")
        waitForRedPicture()
        screenshot("jobs-attachment-server-copy")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationPictureTest : AttachmentJobs() {
    /** A picture alone in a message is drawn at its own size once that is known. */
    @Test
    fun aSentPictureShowsInItsMessage() {
        showScreen()
        pickFromGallery(redPicture("sky.png"))
        send("What is in this picture?")
        waitForText("What is in this picture?")
        waitForRedPicture()
        screenshot("jobs-attachment-picture")
    }
}

package com.talvono.ai.feature.conversation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Pictures from the gallery go with the message; a removed one does not. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationAttachmentTest : ConversationJobsBase() {

    /** Opens the gallery from the add group and answers the picker with [file]. */
    private fun pickFromGallery(file: File) {
        compose.onNodeWithText("Add").performClick()
        compose.onNodeWithText("Gallery").performClick()
        idle()
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    private fun picture(name: String) = File(context.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    @Test
    fun aPickedPictureIsUploadedWithTheMessage() {
        showScreen()
        pickFromGallery(picture("sky.png"))
        waitFor(hasContentDescription("Image"))
        screenshot("jobs-attachment")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("What is in this picture?")
        compose.onAllNodes(hasContentDescription("Send")).onLast().performClick()
        compose.waitUntil(20_000) { idle(); server.messages.any { it.participant == 0 } }
        waitIdle()
        assertEquals(1, server.uploads.size)
        assertTrue(server.uploads.keys.single().endsWith("sky.png"))
    }

    @Test
    fun aCameraPictureIsAttached() {
        showScreen()
        compose.onNodeWithText("Add").performClick()
        compose.onNodeWithText("Camera").performClick()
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
        compose.onNodeWithContentDescription("Delete").performClick()
        idle()
        assertTrue(conversation.fileList.isEmpty())
    }
}

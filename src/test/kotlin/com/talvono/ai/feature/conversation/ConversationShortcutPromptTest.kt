package com.talvono.ai.feature.conversation

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The AI image, photo Q&A and document summary shortcuts: the prompt each builds reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationShortcutPromptTest : ConversationJobsBase() {

    @Before
    fun newDataDir() = forgetFileProviderRoots()

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        idle()
    }

    /** Answers the picker the last tap opened, an [action] request, with [file]. */
    private fun answerPicker(action: String, file: File) {
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(contentUriOf(file)))
        idle()
    }

    private fun sent(text: String): String {
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(text)
        compose.onAllNodes(hasContentDescription("Send")).onLast().performClick()
        compose.waitUntil(20_000) { idle(); server.messages.any { it.participant == 0 } }
        waitIdle()
        return server.messages.first { it.participant == 0 }.text
    }

    @Test
    fun aiImageSendsStyleSceneAndLightEffect() {
        showScreen()
        click("AI image")
        click("Anime")
        click("Scene")
        click("Forest")
        click("Light effect")
        click("Neon")
        screenshot("jobs-shortcut-ai-image")
        assertEquals("Generate an image. StyleAnimeSceneForestLight effectNeonTopic: a fox", sent("a fox"))
    }

    @Test
    fun photoQaSendsTheExtractPromptWithThePhoto() {
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_PICK).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "gallery.Pick" } },
        )
        showScreen()
        click("Photo Q&A")
        click("Extract text")
        click("Gallery")
        answerPicker(Intent.ACTION_PICK, File(context.cacheDir, "receipt.png").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        waitFor(hasContentDescription("Image"))
        screenshot("jobs-shortcut-photo-qa")
        assertEquals("Extract the text in this image. What is the total?", sent("What is the total?"))
        assertTrue(server.uploads.keys.single().endsWith("receipt.png"))
    }

    @Test
    fun documentSummaryOpensTheDocumentPickerAndSendsTheDocument() {
        showScreen()
        compose.onNodeWithText("Document summary").performScrollTo()
        click("Document summary")
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, File(context.cacheDir, "report.txt").apply { writeText("Sales rose by a tenth.") })
        waitFor(hasText("report.txt"))
        screenshot("jobs-shortcut-document-summary")
        assertEquals("Summarize it in one line", sent("Summarize it in one line"))
        assertTrue(server.uploads.keys.single().endsWith("report.txt"))
    }
}

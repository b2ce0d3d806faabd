package com.talvono.ai.feature.conversation

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.SavedStateHandle
import androidx.paging.ExperimentalPagingApi
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.R
import com.talvono.ai.core.data.repository.DefaultMessageRepository
import com.talvono.ai.core.database.AiDatabase
import com.talvono.ai.core.database.model.MediaFile
import daos.MessageDao_Impl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/** The image preview of a stored message: paging from the tapped image, saving to the gallery, sharing. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewImageTest {
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>().also { nativeBuffersFirst() }
    private val db by lazy { AiDatabase.create(app) }
    private val messages by lazy { DefaultMessageRepository(db.messageDao() as MessageDao_Impl, db.conversationDao()) { null } }
    private lateinit var screen: Context

    @After
    fun tearDown() = db.close()

    /** A message with three pictures, previewed from the second. */
    private fun showPreview() {
        val files = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, colour ->
            File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture$i.png").apply {
                val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        val message = runBlocking {
            messages.createUserMessage("c-1", "three pictures", files.map { MediaFile(it.path, "") })
        }
        val handle = SavedStateHandle(mapOf("previewImageMessageId" to message.messageId, "previewImagePosition" to 1))
        val viewModel = PreviewImageViewModel(handle, messages)
        compose.setContent {
            screen = LocalContext.current
            ConversationTopBar(onBackClick = {}, viewModel = viewModel)
        }
        waitFor { compose.onAllNodesWithText("2/3").fetchSemanticsNodes().isNotEmpty() }
    }

    // Work on viewModelScope resumes on the main looper, which the compose clock does not run.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    // close in the top bar, then download and share in the bottom bar
    private fun button(index: Int) = compose.onAllNodes(hasClickAction())[index]

    @Test
    fun pagesThroughTheMessagesImagesFromTheTappedOne() {
        showPreview()
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        val dir = File(System.getProperty("screenshots.dir", "target/screenshots")).apply { mkdirs() }
        File(dir, "preview-image.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        compose.onRoot().performTouchInput { swipeLeft() }
        compose.onNodeWithText("3/3").assertExists()
    }

    @Test
    fun downloadWritesThePictureIntoMediaStore() {
        showPreview()
        // Robolectric has no MediaStore: the new entry's bytes go to this stream
        val resolver = shadowOf(screen.contentResolver)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        button(1).performClick()
        waitFor { compose.onAllNodesWithText(app.getString(R.string.feature_conversation_save_success)).fetchSemanticsNodes().isNotEmpty() }
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals(1, insert.contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        assertArrayEquals(File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture1.png").readBytes(), written.toByteArray())
        // once written, the entry is no longer pending
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
    }

    @Test
    fun downloadSaysSoWhenTheGalleryRefusesThePicture() {
        Robolectric.setupContentProvider(RefusingGallery::class.java, MediaStore.AUTHORITY)
        showPreview()
        button(1).performClick()
        waitFor { compose.onAllNodesWithText(app.getString(R.string.feature_conversation_save_fail)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun shareStartsAChooserWithTheFileProvidersUri() {
        showPreview()
        button(2).performClick()
        val started = generateSequence { shadowOf(app as Application).nextStartedActivity }
        lateinit var chooser: Intent
        waitFor { started.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.talvono.ai.fileprovider/external_files/Pictures/picture1.png", uri.toString())
    }
}

/** A MediaStore with no room: it takes no new entry. */
class RefusingGallery : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

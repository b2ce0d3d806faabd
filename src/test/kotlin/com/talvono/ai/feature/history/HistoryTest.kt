package com.talvono.ai.feature.history

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.download.UuidProvider
import app.modules.AppModule
import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl
import com.talvono.ai.core.database.AiDatabase
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.UserMessage
import com.talvono.ai.core.network.datasource.AiDataSource
import com.talvono.ai.core.network.utils.GaidFetcher
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.AiStubServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The history screen against the stand-in server: paging into Room by day, selecting and deleting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = AiStubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db by lazy { AiDatabase.create(context) }
    private val conversations by lazy { ConversationRepositoryImpl(db.conversationDao(), db.messageDao()) }
    private lateinit var repository: AiRepositoryImpl
    private val threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L

    @Before
    fun setUp() {
        System.setProperty("ai.server.url", server.start())
        val module = AppModule()
        val moshi = module.moshi()
        val client = module.okHttpClient()
        val dataSource = AiDataSource(
            context, Lazy { client }, Lazy { module.uploadOkHttpClient(client) },
            Lazy { module.moshiConverterFactory(moshi) }, Lazy { client }, moshi,
            GaidFetcher(context, Dispatchers.IO), UuidProvider(context),
        )
        repository = AiRepositoryImpl(dataSource, moshi)
        runBlocking {
            repeat(3) { repository.submitConversation("question $it", "", "question $it", emptyList(), false, null).getOrThrow() }
            // an older chat, stored only on this device
            conversations.upsertConversations(listOf(ConversationEntity("old", null, UserMessage("an old chat", emptyList(), emptyList()), null, threeDaysAgo, threeDaysAgo, "local_old")))
        }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("ai.server.url")
        db.close()
    }

    private fun showHistory(): HistoryViewModel {
        val viewModel = HistoryViewModel(context, repository, conversations)
        compose.setContent { HistoryRoute(onConversationClick = {}, onBackClick = {}, viewModel = viewModel) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("question 2").fetchSemanticsNodes().isNotEmpty() }
        return viewModel
    }

    // The view model's work resumes on the main looper, which the compose clock does not run.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun stored(id: String) = runBlocking { conversations.getConversation(id) }

    @Test
    fun pagesTheServersConversationsIntoRoomUnderADayHeading() {
        showHistory()
        server.conversations.forEach { assertNotNull(stored(it.conversationId)) }
        compose.onNodeWithText(context.getString(R.string.feature_history_today)).assertExists()
        compose.onNodeWithText(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(threeDaysAgo))).assertExists()
        compose.onNodeWithText("an old chat").assertExists()
        compose.onNodeWithText("question 0").assertExists()

        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        val dir = File(System.getProperty("screenshots.dir", "target/screenshots")).apply { mkdirs() }
        File(dir, "history.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun selectedConversationsAreDeletedOnTheServerAndHereWithTheirFiles() {
        showHistory()
        val files = context.getExternalFilesDir("old")!!.resolve("a.jpg").apply { writeText("x") }
        // edit mode: the rightmost button of the top bar
        val edit = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 100 }.maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("edit button") { it.id == edit.id }).performClick()
        compose.onNodeWithText("an old chat").performClick()
        compose.onNodeWithText(context.getString(R.string.feature_history_select_all)).performClick()
        compose.onNodeWithText(context.getString(R.string.feature_history_deselect_all)).assertExists()
        // the bin beside "Deselect all": the only clickable node with neither text nor role
        compose.onNode(hasClickAction() and SemanticsMatcher("no text, no role") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.Role !in it.config
        }).performClick()
        compose.onNode(hasText("OK")).performClick()
        waitFor { server.conversations.isEmpty() && stored("local_old") == null && !files.exists() }
        assertTrue(server.messages.isEmpty())
        compose.waitUntil(10_000) { compose.onAllNodesWithText("question 1").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFailedDeleteShowsItsToastAndKeepsTheConversation() {
        val viewModel = showHistory()
        val cid = server.conversations.first().conversationId
        val id = stored(cid)!!.id
        server.close()
        HistoryRouteDeleteReference(viewModel).invoke(listOf(id))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.feature_history_delete_failure), ShadowToast.getTextOfLatestToast())
        assertNotNull(stored(cid))
    }
}

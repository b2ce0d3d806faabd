package com.talvono.ai.feature.conversation

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.ads.SingletonComponent
import app.ads3.AdConfigManager
import app.ads3.AdManager
import app.ads3.UmpConsentManager
import app.analytics.UserPropertyHelper
import app.appcontext.AppContextModule
import app.conversation.state.InputIdle
import app.di.provider.AdConfigStore
import app.di.provider.UserDataRepository
import app.modules.AppModule
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.CommonRepositoryImpl
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl
import com.talvono.ai.core.data.repository.DefaultMessageRepository
import com.talvono.ai.core.database.AiDatabase
import com.talvono.ai.core.domain.GetBalanceUseCase
import com.talvono.ai.third.ad.AdViewModel
import com.talvono.ai.third.update.UpdateViewModel
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import stub.AiStubServer
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import java.time.Duration

/**
 * Robolectric's native runtime looks up its NIO buffer classes on first use, which is not safe when
 * that use is on two threads at once (pictures decode in the background): it happens here first, on
 * the test's thread.
 */
internal fun nativeBuffersFirst() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))

/** The conversation screen on the app's view models against the stand-in server, driven from the screen. */
abstract class ConversationJobsBase(startPoints: Int = 10) {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    protected val context: Context = ApplicationProvider.getApplicationContext()

    init {
        nativeBuffersFirst()
    }
    protected val server = AiStubServer(startPoints)
    private val component by lazy {
        System.setProperty("ai.server.url", server.start())
        MMKV.initialize(context)
        SingletonComponent(AppContextModule(context), AppModule())
    }
    protected lateinit var conversation: ConversationViewModel
    protected lateinit var update: UpdateViewModel
    private val viewModels = mutableListOf<ViewModel>()

    /** The view models' work ends before the database closes, so none of it runs into the next test. */
    @After
    fun tearDown() {
        viewModels.forEach { it.viewModelScope.cancel() }
        idle()
        server.close()
        System.clearProperty("ai.server.url")
        (component.messageStoreProvider.get() as AiDatabase).close()
    }

    protected fun showScreen() {
        val ai = component.aiRepositoryProvider.get() as AiRepositoryImpl
        val users = component.userDataRepositoryProvider.get() as UserDataRepository
        conversation = ConversationViewModel(
            SavedStateHandle(), context, ai, component.aiServiceConfigProvider.get() as Moshi,
            component.messageRepositoryProvider.get() as DefaultMessageRepository,
            component.conversationRepositoryProvider.get() as ConversationRepositoryImpl,
            GetBalanceUseCase(ai, users), component.userPropertyHelperProvider.get() as UserPropertyHelper,
        )
        val ads = AdViewModel(
            ai, users, component.adConfigManagerProvider.get() as AdConfigManager,
            component.adManagerProvider.get() as AdManager, component.consentManagerProvider.get() as UmpConsentManager,
        )
        update = UpdateViewModel(
            context, component.commonRepositoryProvider.get() as CommonRepositoryImpl,
            component.adConfigStoreProvider.get() as AdConfigStore,
        )
        viewModels += listOf(conversation, ads, update)
        compose.setContent {
            ConversationRoute({}, {}, { _, _ -> }, {}, conversationViewModel = conversation, adViewModel = ads, updateViewModel = update)
        }
    }

    protected fun type(text: String) = compose.onNode(hasSetTextAction()).performTextInput(text)

    protected fun ask(question: String) {
        type(question)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    protected fun waitForText(text: String, substring: Boolean = true, millis: Long = 20_000) = waitFor(hasText(text, substring = substring), millis, unmerged = true)

    /**
     * Room's paging source can miss a write made while it subscribes to its table (a library race),
     * leaving the list behind the store; every 2 s without a match one stored row is written back
     * unchanged, which makes the list load again.
     */
    protected fun waitFor(matcher: SemanticsMatcher, millis: Long = 20_000, unmerged: Boolean = false) = try {
        var polls = 0
        compose.waitUntil(millis) {
            idle()
            if (++polls % 20 == 0) runBlocking {
                val messages = conversation.messageRepository
                messages.getLastMessageByConversationId(conversation.conversationIdState.value ?: "")?.let { messages.upsertMessages(listOf(it)) }
            }
            compose.onAllNodes(matcher, useUnmergedTree = unmerged).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        println("DUMP " + conversation.conversationUiState.value + "\n" + compose.onRoot().printToString(Int.MAX_VALUE))
        screenshot("failed")
        throw e
    }

    /** Waits till the answer has ended; the end waits on the main looper's clock. */
    protected fun waitIdle() = compose.waitUntil(20_000) {
        idle()
        conversation.conversationUiState.value == InputIdle
    }

    /** 100 ms of the main looper's clock, in step with real time, so the app's short delays keep their length. */
    protected fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }

    protected fun screenshot(name: String) {
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        val dir = File("target/screenshots").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

package com.talvono.ai.feature.conversation

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.AiStubServer
import java.io.File

/** The conversation screen with the app's view models against the stand-in server: ask, and see the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AiStubServer()
    private val component by lazy {
        System.setProperty("ai.server.url", server.start())
        MMKV.initialize(context)
        SingletonComponent(AppContextModule(context), AppModule())
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("ai.server.url")
        (component.messageStoreProvider.get() as AiDatabase).close()
    }

    @Test
    fun aQuestionTypedAndSentShowsItsStreamedAnswer() {
        val ai = component.aiRepositoryProvider.get() as AiRepositoryImpl
        val users = component.userDataRepositoryProvider.get() as UserDataRepository
        val conversation = ConversationViewModel(
            SavedStateHandle(), context, ai, component.aiServiceConfigProvider.get() as Moshi,
            component.messageRepositoryProvider.get() as DefaultMessageRepository,
            component.conversationRepositoryProvider.get() as ConversationRepositoryImpl,
            GetBalanceUseCase(ai, users), component.userPropertyHelperProvider.get() as UserPropertyHelper,
        )
        val ads = AdViewModel(
            ai, users, component.adConfigManagerProvider.get() as AdConfigManager,
            component.adManagerProvider.get() as AdManager, component.consentManagerProvider.get() as UmpConsentManager,
        )
        val update = UpdateViewModel(
            context, component.commonRepositoryProvider.get() as CommonRepositoryImpl,
            component.adConfigStoreProvider.get() as AdConfigStore,
        )
        compose.setContent {
            ConversationRoute({}, {}, { _, _ -> }, {}, conversationViewModel = conversation, adViewModel = ads, updateViewModel = update)
        }

        val question = "Why is the sky blue?"
        compose.onNode(hasSetTextAction()).performTextInput(question)
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(server.compose(question), substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // the answer's end waits 50 ms on the main looper's clock
        compose.waitUntil(10_000) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            conversation.conversationUiState.value == InputIdle
        }

        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        val dir = File("target/screenshots").apply { mkdirs() }
        File(dir, "conversation.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(File(dir, "conversation.png").length() > 0)
    }
}

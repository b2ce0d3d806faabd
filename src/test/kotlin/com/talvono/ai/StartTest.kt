package com.talvono.ai

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.ads.SingletonComponent
import app.di.provider.UserDataRepository
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.model.data.DarkThemeConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.AiStubServer

/**
 * MainActivity launched under Robolectric against the stand-in server, with what the start tests
 * read off it. Each test class starts the app in one test method: a JVM runs one class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppLaunch {
    private val server = AiStubServer()
    protected val users by lazy {
        ((RuntimeEnvironment.getApplication() as AiApplication).generatedComponent() as SingletonComponent)
            .userDataRepositoryProvider.get() as UserDataRepository
    }
    protected lateinit var activity: MainActivity

    @Before
    fun startServer() {
        System.setProperty("ai.server.url", server.start())
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("ai.server.url")
    }

    protected fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    protected fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out: " + screenTexts(), done())
    }

    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.EditableText).let { listOfNotNull(it?.text) } + children.flatMap { it.texts() }

    protected fun screenTexts(): List<String> {
        // a draw pass lets Compose measure and lay out what it composed
        val view = activity.window.decorView
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        return composeRoot(view)?.semanticsOwner?.unmergedRootSemanticsNode?.texts().orEmpty()
    }

    protected fun View.viewTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).viewTexts() }
        else -> emptyList()
    }

    protected fun agreement() =
        activity.supportFragmentManager.findFragmentByTag("UserAgreementDialogFragment") as DialogFragment?

    // The conversation screen's input bar and shortcut row
    protected fun conversationShown() = screenTexts().containsAll(listOf("Message", "Writing"))

    protected fun screenshot(name: String): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        agreement()?.dialog?.window?.decorView?.let { dialog ->
            val canvas = Canvas(bitmap)
            canvas.translate((view.width - dialog.width) / 2f, (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        val dir = File(System.getProperty("screenshots.dir", "target/screenshots")).apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    protected fun click(matches: (SemanticsNode) -> Boolean) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        screenTexts()
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        var node: SemanticsNode? = root.all().last(matches)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    protected fun luminance(color: Int) =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
}

/** The program's start, as README's start command runs it: the first screen's text is printed and a PNG saved. */
class StartTest : AppLaunch() {
    @Test
    fun firstStartShowsTheAgreementAndAgreeingLeadsToTheConversation() {
        launch()
        runUntil { agreement()?.dialog != null }
        val sheet = agreement()!!.requireDialog().window!!.decorView
        println("First screen: " + sheet.viewTexts().filter { it.isNotBlank() })
        screenshot("start")

        sheet.requireViewById<CheckBox>(R.id.check_box).isChecked = true
        sheet.requireViewById<View>(R.id.agree_button).performClick()
        runUntil { conversationShown() }
        println("Conversation screen: " + screenTexts())
        screenshot("start-conversation")
        assertTrue(runBlocking { users.userDataStream.first().agree })
        assertNull(agreement())
    }
}

/** A later start: the stored agreement skips the sheet, and the stored theme is the one shown. */
class StartAgainTest : AppLaunch() {
    @Test
    fun aLaterStartGoesStraightToTheConversationInTheChosenTheme() {
        fun backgroundAtStart(config: DarkThemeConfig): Int {
            // Stored while the main looper runs on: a balance that an earlier screen fetched is
            // stored with its update running on the main thread.
            val stored = CoroutineScope(Dispatchers.IO).launch {
                users.setAgree(true)
                users.setDarkThemeConfig(config)
            }
            while (stored.isActive) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            launch()
            runUntil { conversationShown() }
            assertNull(agreement())
            val bitmap = screenshot("start-${config.name.lowercase()}")
            activity.finish()
            // the middle of the empty message list
            return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        }
        val dark = backgroundAtStart(DarkThemeConfig.DARK)
        val light = backgroundAtStart(DarkThemeConfig.LIGHT)
        assertTrue("dark ${Integer.toHexString(dark)}", luminance(dark) < 0.5)
        assertTrue("light ${Integer.toHexString(light)}", luminance(light) > 0.5)
        assertEquals(DarkThemeConfig.LIGHT, runBlocking { users.userDataStream.first().darkThemeConfig })
    }
}

/** History from the conversation screen: the server's conversations are listed and a tap opens one. */
class HistoryFromConversationTest : AppLaunch() {
    @Test
    fun historyOpensFromTheTopBarAndATapOpensTheConversation() {
        runBlocking { users.setAgree(true) }
        launch()
        runUntil { conversationShown() }
        val ai = ((RuntimeEnvironment.getApplication() as AiApplication).generatedComponent() as SingletonComponent)
            .aiRepositoryProvider.get() as AiRepositoryImpl
        runBlocking { ai.submitConversation("Tell me about tides", "", "Tell me about tides", emptyList(), false, null).getOrThrow() }

        click { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("History") }
        runUntil { "Tell me about tides" in screenTexts() && "Message" !in screenTexts() }
        click { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Tell me about tides" } }
        runUntil { conversationShown() && "Tell me about tides" in screenTexts() }
    }
}

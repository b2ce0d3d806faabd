package app.conversation.shortcut

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.R
import com.talvono.ai.feature.conversation.ui.userinput.OptionType
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateType
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import com.talvono.ai.feature.conversation.ui.userinput.buildShortcutTranslatePrompt
import com.talvono.ai.feature.conversation.ui.userinput.buildShortcutWritingPrompt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Shortcut prompts come from their templates; the input sends at most 600 characters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutPromptTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun s(id: Int, vararg args: Any) = context.getString(id, *args)

    @Test
    fun writingPromptHasTypeThenEachRequirementThenTopic() {
        val prompt = buildShortcutWritingPrompt(
            context, ShortcutWritingType.EMAIL,
            linkedMapOf(ShortcutWritingRequirement.STYLE.name to "formal", ShortcutWritingRequirement.LENGTH.name to "short")
        )
        assertEquals(
            s(R.string.feature_conversation_shortcut_writing_prefix_1, s(R.string.feature_conversation_shortcut_writing_type_email)) +
                s(R.string.feature_conversation_shortcut_writing_prefix_2, s(R.string.feature_conversation_shortcut_writing_style), "formal") +
                s(R.string.feature_conversation_shortcut_writing_prefix_2, s(R.string.feature_conversation_shortcut_writing_length), "short") +
                s(R.string.feature_conversation_shortcut_ai_image_topic_prefix),
            prompt
        )
    }

    @Test
    fun translatePromptNamesTheSourceOnlyWhenItIsNotDetected() {
        val english = s(R.string.feature_conversation_shortcut_translate_english)
        val french = s(R.string.feature_conversation_shortcut_translate_french)
        assertEquals(s(R.string.feature_conversation_shortcut_translate_prefix_1, english), buildShortcutTranslatePrompt(context, mutableMapOf()))
        assertEquals(
            s(R.string.feature_conversation_shortcut_translate_prefix_2, french, english),
            buildShortcutTranslatePrompt(context, mutableMapOf(ShortcutTranslateType.SOURCE to french))
        )
        assertEquals(
            s(R.string.feature_conversation_shortcut_translate_prefix_1, french),
            buildShortcutTranslatePrompt(context, mutableMapOf(
                ShortcutTranslateType.SOURCE to s(R.string.feature_conversation_shortcut_translate_auto),
                ShortcutTranslateType.DESTINATION to french))
        )
    }

    @Test
    fun aiImagePromptPutsStyleSceneAndLightInOrder() {
        val prompt = buildAiImagePrompt(context, linkedMapOf(
            R.string.feature_conversation_shortcut_writing_style to "Anime",
            R.string.feature_conversation_shortcut_ai_image_scene_label to "Forest",
            R.string.feature_conversation_shortcut_ai_image_light_effect_label to "Neon"))
        assertEquals(
            s(R.string.feature_conversation_shortcut_ai_image_prefix) +
                s(R.string.feature_conversation_shortcut_writing_style) + "Anime" +
                s(R.string.feature_conversation_shortcut_ai_image_scene_label) + "Forest" +
                s(R.string.feature_conversation_shortcut_ai_image_light_effect_label) + "Neon" +
                s(R.string.feature_conversation_shortcut_ai_image_topic_prefix),
            prompt
        )
    }

    @Test
    fun sendsUpTo600CharactersAndRefusesMore() {
        val sent = mutableListOf<Any?>()
        val message = mutableStateOf(TextFieldValue("a".repeat(600)))
        val option = mutableStateOf<Any>(OptionType.WRITING)
        val send = CharacterLimitSendHandler({ sent += it }, {}, context, message, option, 1)
        send("")
        assertEquals(listOf<Any?>("a".repeat(600)), sent)
        assertEquals("", message.value.text)
        assertEquals(OptionType.NONE, option.value)

        message.value = TextFieldValue("a".repeat(601))
        send("")
        assertEquals(1, sent.size)
        assertEquals(601, message.value.text.length)
        assertEquals(s(R.string.feature_conversation_character_limit), ShadowToast.getTextOfLatestToast())
    }

}

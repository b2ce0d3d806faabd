package com.talvono.ai.feature.conversation

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin

/** Holding the voice button records from the microphone; the recognised words land in the input field. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationVoiceTest : ConversationJobsBase() {

    /** 16 kHz microphone audio keying [code] ('.', '-', ' ' between letters, '/' between words) at 60 ms a unit. */
    private fun keyed(code: String): ShortArray {
        val unit = 960
        val units = code.flatMap { c ->
            when (c) {
                '.' -> listOf(true, false)
                '-' -> listOf(true, true, true, false)
                else -> listOf(false, false)
            }
        }
        return ShortArray(units.size * unit) { i -> if (units[i / unit]) (8000 * sin(i * 0.2356)).toInt().toShort() else 0 }
    }

    @Test
    fun holdingTheVoiceButtonPutsTheRecognisedTextInTheInput() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val audio = keyed(".... . .-.. .-.. --- / .-- --- .-. .-.. -..")
        var read = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = audio.getOrElse(read++) { 0 }
                return sizeInShorts
            }
        })
        showScreen()
        compose.onNodeWithContentDescription("Speech").performClick()
        idle()
        val button = compose.onNodeWithContentDescription("Speech")
        button.performTouchInput { down(center) }
        waitFor(hasSetTextAction() and hasText("hello world"))
        screenshot("jobs-voice-input")
        button.performTouchInput { up() }
        idle()
        compose.onNode(hasSetTextAction() and hasText("hello world")).assertExists()
    }
}

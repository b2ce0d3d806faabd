/*
 * Merges speech recognition results into text while listening is on. The boolean marks a partial
 * result: partial text is held on its own, and a final result is stored by its offset and clears
 * the partial text. After every accepted result the callback receives the joined labels. Both
 * kinds run the same code.
 */
package app.conversation.shortcut

import androidx.compose.runtime.MutableState
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult

class SpeechResultHandler(val callback: (String) -> Unit, val isListening: MutableState<Boolean>, val kind: Int) : Function2<Boolean, SpeechRecognitionResult, Unit> {

    override fun invoke(p1: Boolean, p2: SpeechRecognitionResult): Unit = when (kind) {
        0 -> p2.run {
            // Results that arrive after listening is switched off are dropped and never reach the
            // callback.
            if (isListening.value) {
                val offset = p2.offset
                val text = p2.text
                // partial results are kept apart until the final text for the offset arrives
                if (p1) {
                    partialText = text
                } else {
                    // A final result is keyed by its offset, so a repeated final for the same
                    // offset replaces the earlier text instead of adding to it, while finals at
                    // two different offsets are kept as two entries.
                    labels[offset] = text
                    partialText = ""
                }
                callback(joinLabels())
            }
        }

        else -> p2.run {
            if (isListening.value) {
                val offset = p2.offset
                val text = p2.text
                if (p1) {
                    partialText = text
                } else {
                    labels[offset] = text
                    partialText = ""
                }
                callback(joinLabels())
            }
        }
    }
}

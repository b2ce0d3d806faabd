package speech

import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import voice.VoiceSubscription

/**
 * One voice recognition on the speech SDK: listens once and reports the outcome through exactly
 * one of the callbacks. [end] gets the recognised text, [fail] a reason when nothing was
 * recognised, [cancel] runs when the caller's coroutine is cancelled, [error] gets the message of
 * an SDK failure.
 */
object SpeechRecognition {
    var subscription: VoiceSubscription = VoiceSubscription()

    suspend fun recognize(
        end: (String) -> Unit,
        fail: (String) -> Unit,
        cancel: () -> Unit,
        error: (String) -> Unit,
    ) {
        val config = SpeechConfig.fromSubscription(subscription.key, subscription.region)
        try {
            val result = withContext(Dispatchers.IO) {
                SpeechRecognizer(config).use { it.recognizeOnceAsync().get() }
            }
            if (result.reason == ResultReason.RecognizedSpeech && result.text.isNotEmpty()) {
                end(result.text)
            } else {
                fail("no speech recognized")
            }
        } catch (e: CancellationException) {
            cancel()
            throw e
        } catch (e: Exception) {
            error(e.message ?: e.toString())
        } finally {
            config.close()
        }
    }
}

package answer

import com.talvono.ai.core.database.model.ModelMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/** One event of a streamed answer, as MessageAnswerEmitter folds them into the reply. */
sealed interface MessageAnswer

/** The answer stream is open. */
data object AnswerStart : MessageAnswer

/** A part of the answer; a text part holds only the text that is new. */
data class AnswerData(val model: ModelMessage) : MessageAnswer

/** The stream ended normally. */
data object AnswerFinish : MessageAnswer

/** After the finish: the chat may take the next question. */
data object AnswerEnd : MessageAnswer

/** The stream failed; no finish or end follows. */
data class AnswerError(val error: Throwable) : MessageAnswer

/**
 * The repository's answer (each text part the whole text so far) as answer events, text parts cut
 * down to what each adds.
 */
fun Flow<ModelMessage>.toMessageAnswers(): Flow<MessageAnswer> {
    var text = ""
    return map<ModelMessage, MessageAnswer> { model ->
        if (model.type == "text" && model.text.startsWith(text)) {
            val part = model.copy(text = model.text.substring(text.length))
            text = model.text
            AnswerData(part)
        } else {
            AnswerData(model)
        }
    }.onStart { emit(AnswerStart) }
        .onCompletion { cause ->
            if (cause == null) {
                emit(AnswerFinish)
                emit(AnswerEnd)
            }
        }
        .catch { emit(AnswerError(it)) }
}

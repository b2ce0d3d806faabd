/*
 * Turns the stream of answer events for one reply into changes to that reply message, to the input
 * state and to the stored rows. The message and the accumulated answer text live in Ref.ObjectRef
 * holders shared with the caller, so each event builds on what earlier events left there.
 * AnswerStart seeds the message from messageRef with RECEIVING status. Each AnswerData chunk
 * merges into the message and is stored. AnswerFinish marks the message RECEIVED and stores it,
 * and AnswerEnd returns the input to idle. AnswerError swaps in an error form of the message
 * through the view model.
 */
package com.talvono.ai.feature.conversation

import answer.AnswerData
import answer.AnswerEnd
import answer.AnswerError
import answer.AnswerFinish
import answer.AnswerStart
import answer.MessageAnswer
import app.conversation.state.InputIdle
import app.conversation.state.Answering as InputReceiving
import app.conversation.state.InputWaiting
import com.talvono.ai.R
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.database.model.InstructionInfo as InstructionInfoData
import intents.IntentFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import id.MessageTextParser.extractText as clean
import id.MessageTextParser.extractSuggestions as split

/**
 * message and textRef are mutable boxes that the emitter reads and overwrites, so the caller sees
 * the latest message and text once collection stops.
 */
class MessageAnswerEmitter(
    private val viewModel: ConversationViewModel,
    private val message: Ref.ObjectRef<MessageEntity>,
    private val messageRef: MessageEntity,
    private val textRef: Ref.ObjectRef<String>
) : FlowCollector<MessageAnswer> {

    override suspend fun emit(value: MessageAnswer) {
        val repository = viewModel.messageRepository
        val context = viewModel.context
        val updateState = viewModel.resultState
        when (value) {
            is AnswerStart -> {
                // The input waits on the start event and switches to InputReceiving with the first
                // data chunk.
                updateState.value = InputWaiting
                message.element = messageRef.copy(messageStatus = MessageStatus.RECEIVING)
            }

            is AnswerData -> {
                updateState.value = InputReceiving
                // The type is computed before newMessage is built and reapplied afterwards. It
                // keeps the previous type when one exists and the incoming chunk is text.
                val type =
                    message.element.modelMessage?.takeIf { value.model.type == "text" }?.type
                        ?: value.model.type
                val newMessage = when (value.model.type) {
                    "search", "image", "weather_information", "weather_locations" -> {
                        // These types replace the whole model with the chunk's model, so earlier
                        // text and suggestions are not carried over.
                        message.element.copy(modelMessage = value.model)
                    }

                    "application" -> {
                        // If the instruction's intent resolves to an activity, it becomes the
                        // pending instruction. An unresolved intent or missing instructionInfo
                        // stores the model with errorCode LOCAL_E0002.
                        value.model.instructionInfo?.let {
                            InstructionInfoData(
                                instruction = it.instruction,
                                intent = it.intent,
                                tip = it.tip,
                                entity = it.entity,
                                packageName = it.packageName
                            )
                        }?.let {
                            val intent = IntentFactory.create(context, it)
                            val packageManager = context.packageManager
                            if (intent?.resolveActivity(packageManager) != null) {
                                viewModel.pendingInstruction.value = it
                                message.element.copy(modelMessage = value.model)
                            } else {
                                message.element.copy(modelMessage = value.model.copy(errorCode = "LOCAL_E0002"))
                            }
                        } ?: message.element.copy(modelMessage = value.model.copy(errorCode = "LOCAL_E0002"))
                    }

                    else -> {
                        // Chunks are appended to textRef, and the full text so far is parsed again
                        // on each chunk. For example, "Hel" then "lo" gives "Hello", which clean
                        // and split read as a whole. Image, instruction, search and weather fields
                        // from the earlier model are kept.
                        textRef.element += value.model.text
                        message.element.copy(
                            modelMessage = value.model.copy(
                                text = clean(textRef.element),
                                imageList = message.element.modelMessage?.imageList,
                                instructionInfo = message.element.modelMessage?.instructionInfo,
                                searchResult = message.element.modelMessage?.searchResult,
                                weatherLocations = message.element.modelMessage?.weatherLocations,
                                weatherInfo = message.element.modelMessage?.weatherInfo,
                                suggestions = split(textRef.element)
                            )
                        )
                    }
                }
                message.element = newMessage
                // When the model is null, the safe call leaves it null and no type is set.
                message.element = message.element.copy(
                    modelMessage = message.element.modelMessage?.copy(type = type)
                )
                // Every chunk is upserted, so the stored row follows the answer as it grows.
                repository.upsertMessages(listOf(message.element))
            }

            is AnswerFinish -> {
                val messageStatus = message.element.messageStatus
                val status = MessageStatus.RECEIVED
                // A repeated finish returns here, so it neither stores the message again nor
                // clears pendingMessageId.
                if (messageStatus == status) return
                val modelMessage = message.element.modelMessage
                message.element = if (modelMessage?.type == "text") {
                    // A text answer whose accumulated text is blank is replaced with a local error
                    // model read from string resources. Non-text answers keep their model and only
                    // change status.
                    if (textRef.element.isBlank()) {
                        message.element.copy(
                            modelMessage = ModelMessage(
                                context.getString(R.string.core_common_local_error_e0001),
                                "text",
                                errorCode = "LOCAL_E0001"
                            ),
                            messageStatus = status
                        )
                    } else {
                        message.element.copy(messageStatus = status)
                    }
                } else {
                    message.element.copy(messageStatus = status)
                }
                // The 50 ms pause comes before the upsert, and pendingMessageId is cleared only
                // after the upsert returns.
                delay(50)
                repository.upsertMessages(listOf(message.element))
                viewModel.pendingMessageId = null
            }

            is AnswerEnd -> {
                // The input goes idle and onAnswerFinished runs only after a 50 ms pause.
                delay(50)
                updateState.value = InputIdle
                viewModel.onAnswerFinished()
            }

            is AnswerError -> {
                // Only the in-memory message is replaced here. This branch does not call
                // upsertMessages and does not change the input state itself.
                message.element = viewModel.toErrorMessage(message.element, value.error)
                viewModel.handleError(value.error)
            }
        }
    }

}

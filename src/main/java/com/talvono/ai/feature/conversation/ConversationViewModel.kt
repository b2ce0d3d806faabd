package com.talvono.ai.feature.conversation

import android.content.Context

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import analytics.AnalyticsHelper

import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepository
import com.talvono.ai.core.data.repository.ConversationRepository
import com.talvono.ai.core.data.repository.MessageRepository
import com.talvono.ai.core.domain.GetBalanceUseCase
import com.talvono.ai.core.database.model.MediaFile
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.core.database.model.WeatherLocationChoice
import com.talvono.ai.core.network.AiHttpException
import com.talvono.ai.core.network.AiMyErrorException
import com.talvono.ai.core.network.AiSSEException
import com.squareup.moshi.Moshi

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import state.ErrorState
import state.IdleState
import state.InitialState
import state.LoadedState
import state.LoadingState

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ConversationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val application: Context,
    private val aiRepository: AiRepository,
    private val moshi: Moshi,
    private val messageRepository: MessageRepository,
    private val conversationRepository: ConversationRepository,
    private val domainUseCase: GetBalanceUseCase,
    private val analyticsHelper: AnalyticsHelper,
) : ViewModel() {

    private var sendJob: Job? = null
    private var pendingJob: Job? = null
    private var answerJob: Job? = null

    private var pendingMessageId: String? = null

    private val conversationIdState = MutableStateFlow(savedStateHandle.get<String>("conversation_id"))
    val conversationIdFlow = conversationIdState.asStateFlow()

    val ERROR_CODE_FIRST = -1001
    val ERROR_CODE_SECOND = -1002
    val ERROR_CODE_THIRD = -1003

    // conversationId为空, 是一个新对话
    // conversationId.startsWith("local_"), 是一个本地对话
    // 除此之外, 是一个远端对话 !!!
    private var isRemoteConversation = conversationIdState.value.isNullOrBlank() && conversationIdState.value?.startsWith("local_") != true

    init {
        viewModelScope.launch {
            messageRepository.clearWaitingStatus()
        }
    }

    val messageItems = mutableStateListOf<MessageEntity>()
    val messageItemsView = messageItems

    /**
     * A missing id is queried as an empty string. flatMapLatest drops the pager for the old id, so
     * a local_ to server id switch starts a fresh pager.
     */
    val pagedMessages = conversationIdState.flatMapLatest { conversationId ->
        messageRepository.getMessagePaged(conversationId ?: "")
    }.cachedIn(viewModelScope)

    init {
        conversationIdState.flatMapLatest { conversationId ->
            messageRepository.getParticipants(conversationId ?: "")
        }
    }

    private val mutableResultChannel = MutableStateFlow<Any>(IdleState)
    val resultState = mutableResultChannel.asStateFlow()

    private val mutableSelected = mutableStateOf<WeatherLocationChoice?>(null)
    val selectedLocation: State<WeatherLocationChoice?> = mutableSelected

    private fun emitError(t: Throwable) {
        mutableResultChannel.value = ErrorState(t)
    }

    /**
     * Re-times this conversation's stored messages from createTime onward, skipping the two
     * just-sent entities. They are placed one millisecond apart just below createTime. With
     * createTime 1000 and three such messages, they get 999, 998 and 997.
     */
    private suspend fun getCorrectLocalTimeList(
        createTime: Long,
        userEntity: MessageEntity?,
        assistantEntity: MessageEntity?,
    ): List<MessageEntity> {
        val messages = messageRepository.getCollects(
            conversationId = conversationIdState.value ?: "",
            startTime = createTime,
        ).filter { collects ->
            collects.id != userEntity?.id &&
                    collects.id != assistantEntity?.id
        }

        return messages.mapIndexed { index, messageEntity ->
            messageEntity.copy(
                createdTime = createTime - (index + 1)
            )
        }
    }

    /**
     * Turns the assistant placeholder into a received error reply and stores it. The text defaults
     * to the generic error string. AiSSEException keeps that text but records its code.
     * AiMyErrorException with no error body records "UNKNOWN_ERROR". AiHttpException replaces the
     * text and records no code.
     */
    private suspend fun onReceiveModelMessageFailure(
        assistantEntity: MessageEntity,
        t: Throwable?,
    ): MessageEntity {
        var participant = Participant.ERROR
        var errMsg = application.getString(R.string.core_common_error_message)
        var errCode: String? = null

        if (t != null) {
            if (t is AiSSEException) {
                errCode = t.errorCode
            }
            else if (t is AiMyErrorException) {
                errCode = t.error?.code ?: "UNKNOWN_ERROR"
                // Running out of points shows as a limit message instead of a plain error, and is
                // logged.
                if ("ACCOUNT_E0001" == errCode) {
                    analyticsHelper.logEvent("insufficient_points")
                    participant = Participant.FREE_MESSAGE_LIMIT
                }
            }
            else if (t is AiHttpException) {
                errMsg = t.msg
            }
        }

        val resultMessageEntity = assistantEntity.copy(
            participant = participant,
            modelMessage = ModelMessage(
                text = errMsg,
                type = "text",
                errorCode = errCode,
            ),
            status = MessageStatus.RECEIVED,
        )

        messageRepository.insertOrUpdate(messages = listOf(resultMessageEntity))

        // No reply is pending any more, whether this ran from the submit or from the answer
        // stream.
        pendingMessageId = null

        return resultMessageEntity
    }

    private val balanceState = MutableStateFlow<Any>(InitialState)
    val balanceFlow = balanceState.asStateFlow()

    val selectedFiles = mutableStateListOf<MediaFile>()
    val selectedFileItems = selectedFiles

    // 20 MiB
    var maxFileSize = 20 * 1024 * 1024

    fun refreshBalance() {
        // A loaded balance is never fetched again, and a fetch already running is not started
        // twice.
        if (balanceState.value !is LoadingState && balanceState.value !is LoadedState) {
            balanceState.value = LoadingState
            viewModelScope.launch {
                val result = domainUseCase.getAccountBalance()
                balanceState.value = result
            }
        }
    }

    private suspend fun sendMessage(
        userInput: MessageEntity,
        isRetry: Boolean,
        locationJson: String?,
        title: String?,
        assistantMessageEntity: MessageEntity,
    ) {
        // A local_ id is never sent; the server gets an empty id for it instead.
        val conversationId = conversationIdState.value?.takeUnless { id -> id.startsWith("local_") } ?: ""
        val result = aiRepository.submitConversation(
            title,
            conversationId,
            userInput.getTextContent(application),
            userInput.getUploadFileContent().map { it.remotePath },
            isRetry,
            locationJson,
        )
        // On failure, the placeholder assistant row becomes an error reply before the error state
        // is emitted, so the list never keeps a half-finished answer.
        val response = result.getOrElse { t ->
            onReceiveModelMessageFailure(assistantMessageEntity, t)
            emitError(t)
            return
        }
        val data = response.data
        val data2 = response.data2
        // data is used as the assistant reply and data2 as the user message, so both are required.
        if (data == null || data2 == null) {
            onReceiveModelMessageFailure(assistantMessageEntity, null)
            emitError(Exception("data == null or data2 == null"))
            return
        }

        // Still the local_ id here, because the state only switches to the server id at the end.
        if (conversationIdState.value?.startsWith("local_") == true) {
            conversationRepository.update(
                localConversationId = conversationIdState.value ?: "",
                conversationId = data.conversationId,
                lastMessageId = data.userId,
            )
        }

        pendingMessageId = assistantMessageEntity.id

        val resultMessageEntity = assistantMessageEntity.copy(
            userId = data.userId,
            conversationId = data.conversationId,
            messageId = data.messageId,
            createdTime = data.createdTime.time,
            updatedTime = data.createdTime.time,
            replyToMessageId = data.replyToMessageId,
        )

        var answerEntity = resultMessageEntity
        // Streamed parts overwrite the same row, each time with the latest model message.
        answerJob = viewModelScope.launch {
            try {
                aiRepository.getMessageAnswer(resultMessageEntity.messageId).collect { modelMessage ->
                    answerEntity = answerEntity.copy(modelMessage = modelMessage)
                    messageRepository.insertOrUpdate(messages = listOf(answerEntity))
                }
            } catch (_: CancellationException) {
            } catch (t: Throwable) {
                onReceiveModelMessageFailure(answerEntity, t)
                if (t is AiMyErrorException) {
                    if ("ACCOUNT_E0001" == t.error?.code) {
                        // Only fetches when the balance is neither loading nor already loaded.
                        refreshBalance()
                    }
                }
                emitError(t)
            }
        }

        // Server times replace the local ones, so the user message, the reply and the re-timed
        // older rows share one clock.
        val currentCreatedTime = data2.createdTime.time
        val userMessageEntity = userInput.copy(
            userId = data2.userId,
            conversationId = data2.conversationId,
            messageId = data2.messageId,
            createdTime = currentCreatedTime,
            updatedTime = currentCreatedTime,
        )

        val localTimeList = getCorrectLocalTimeList(
            createTime = currentCreatedTime,
            userEntity = userMessageEntity,
            assistantEntity = resultMessageEntity,
        )
        val collects = mutableListOf<MessageEntity>()
        collects += userMessageEntity
        collects += resultMessageEntity
        collects += localTimeList
        messageRepository.insertOrUpdate(messages = collects)

        // Switched last, after the rows are stored under the server id, because pagedMessages
        // re-subscribes to the new id.
        conversationIdState.value = data.conversationId
    }

    fun submitUserInput(
        text: String,
        files: List<MediaFile>,
        selectedLocation: WeatherLocationChoice?,
    ) {
        // The location is sent as Moshi JSON, or null when none is chosen.
        val locationJsonStr = selectedLocation?.let { location ->
            val adapter = moshi.adapter(WeatherLocationChoice::class.java)
            adapter.toJson(location)
        }

        var title: String? = null
        // Only a new or local conversation sends a title, which is the raw input text.
        if (conversationIdState.value.isNullOrBlank() || conversationIdState.value?.startsWith("local_") == true) {
            // 新对话 / 本地对话
            if (conversationIdState.value.isNullOrBlank()) {
                // Set before the launch so the user message is created under a non-empty id.
                conversationIdState.value = "local_${UUID.randomUUID()}"
            }
            title = text
        }

        sendJob = viewModelScope.launch {
            val userInput = messageRepository.createUserMessage(
                conversationId = conversationIdState.value ?: "",
                text = text,
                files = files,
            )
            val assistantMessageEntity = messageRepository.createAssistantMessage(userInput)
            sendMessage(userInput, false, locationJsonStr, title, assistantMessageEntity)
        }
    }
}

/*
 * Backs the conversation screen: it keeps the current chat id, pages its stored messages, sends
 * questions and streams the answers into the message store. The chat id is null for a new chat and
 * gets a "local_" prefix once the first question is typed, before the server knows the chat. The
 * server's id replaces it after the first reply, and the paged messages follow every change of id.
 * A send goes from sendMessage(text, files) through the upload of the files to submitUserInput,
 * which creates the question and reply rows. The private sendMessage then submits them, stores
 * them under the server's ids and starts the lazy answer job. The chat, balance and instruction
 * states are exposed as flows, and stopAnswer cancels both jobs.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.analytics.UserPropertyHelper as AnalyticsHelper

import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepository
import com.talvono.ai.core.data.repository.ConversationRepository
import com.talvono.ai.core.data.repository.MessageRepository
import com.talvono.ai.core.domain.GetBalanceUseCase
import com.talvono.ai.core.database.model.DocumentInfo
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
import kotlin.jvm.internal.Ref

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import answer.toMessageAnswers
import app.conversation.state.ConversationUiState
import app.conversation.state.InputWaiting
import chat.GetBalanceUiState
import instruction.InstructionInfoUiState
import com.talvono.ai.core.database.model.InstructionInfo as InstructionInfoData
import java.io.File
import java.net.URLConnection

import app.conversation.state.ChatError as ErrorState
import app.conversation.state.InputIdle as IdleState
import chat.GetBalanceUiState.Idle as InitialState
import chat.GetBalanceUiState.Loaded as LoadedState
import chat.GetBalanceUiState.Loading as LoadingState

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ConversationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val application: Context,
    private val aiRepository: AiRepository,
    private val moshi: Moshi,
    val messageRepository: MessageRepository,
    private val conversationRepository: ConversationRepository,
    private val domainUseCase: GetBalanceUseCase,
    val analyticsHelper: AnalyticsHelper,
) : ViewModel() {

    /**
     * The coroutine that creates the rows and submits them; stopAnswer and reAnswer cancel or
     * replace it.
     */
    private var sendJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * The streaming coroutine; it is created lazily inside the private sendMessage and started
     * only after the rows are stored.
     */
    private var answerJob: Job? = null

    /**
     * Id of the reply row being streamed; it is set before streaming and cleared by any failure or
     * by stopAnswer, which uses it to close the row.
     */
    var pendingMessageId: String? = null

    /**
     * Seeded from the "conversation_id" navigation argument; null means a new chat, and every
     * later assignment switches the paged messages.
     */
    val conversationIdState = MutableStateFlow(savedStateHandle.get<String>("conversation_id"))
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
     * flatMapLatest drops the old chat's pages whenever the id changes (new chat, local id to
     * server id); a null id is queried as "", and cachedIn shares one paging stream for the view
     * model's life.
     */
    val pagedMessages = conversationIdState.flatMapLatest { conversationId ->
        messageRepository.getMessagePaged(conversationId ?: "")
    }.cachedIn(viewModelScope)

    init {
        conversationIdState.flatMapLatest { conversationId ->
            messageRepository.getParticipants(conversationId ?: "")
        }
    }

    private val mutableResultChannel = MutableStateFlow<ConversationUiState>(IdleState)
    val resultState = mutableResultChannel

    val mutableSelected = mutableStateOf<WeatherLocationChoice?>(null)
    val selectedLocation: State<WeatherLocationChoice?> = mutableSelected

    private fun emitError(t: Throwable) {
        mutableResultChannel.value = ErrorState(t)
    }

    /**
     * Gives the chat's other messages from createTime on new times just below createTime, so they
     * sort before the new question. For example, with createTime 1000 and three such messages,
     * they get 999, 998 and 997 in the order the repository returned them. The new question and
     * reply rows are filtered out by id.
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
                createTime = createTime - (index + 1)
            )
        }
    }

    /**
     * Turns a failed answer into a stored error reply and ends the pending state. The text
     * defaults to the generic error string. An SSE failure adds its error code, and an app error
     * adds its code or "UNKNOWN_ERROR". ACCOUNT_E0001 is also logged and marks the reply as the
     * free-message limit. An HTTP failure swaps in its own message. The row is saved as RECEIVED
     * either way.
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
            messageStatus = MessageStatus.RECEIVED,
        )

        messageRepository.insertOrUpdate(messages = listOf(resultMessageEntity))

        pendingMessageId = null

        return resultMessageEntity
    }

    val balanceState = MutableStateFlow<GetBalanceUiState>(InitialState)
    val balanceFlow = balanceState.asStateFlow()

    val selectedFiles = mutableStateListOf<MediaFile>()
    val selectedFileItems = selectedFiles

    // 20 MiB
    var maxFileSize = 20 * 1024 * 1024

    /**
     * Loads at most once: it only starts from Idle or Success, and LoadingState blocks a second
     * call. A null result from the use case ends in LoadedState, which stays until
     * resetGetBalanceUiState sets Idle again. A result ends in Success with the amount.
     */
    fun refreshBalance() {
        if (balanceState.value !is LoadingState && balanceState.value !is LoadedState) {
            balanceState.value = LoadingState
            viewModelScope.launch {
                val result = domainUseCase()?.let { GetBalanceUiState.Success(it.amount) } ?: LoadedState
                balanceState.value = result
            }
        }
    }

    /**
     * Submits the question and wires up the reply. A "local_" id is sent as "", so the server
     * opens a new chat. A failed call, or a response missing either part, stores an error reply,
     * emits the error and returns before any row is updated. data describes the reply and data2
     * the question.
     */
    private suspend fun sendMessage(
        userInput: MessageEntity,
        isRetry: Boolean,
        locationJson: String?,
        title: String?,
        assistantMessageEntity: MessageEntity,
    ) {
        val conversationId = conversationIdState.value?.takeUnless { id -> id.startsWith("local_") } ?: ""
        val result = aiRepository.submitConversation(
            title,
            conversationId,
            userInput.getTextContent(application),
            userInput.getUploadFileContent().map { it.remotePath },
            isRetry,
            locationJson,
        )
        val response = result.getOrElse { t ->
            onReceiveModelMessageFailure(assistantMessageEntity, t)
            emitError(t)
            return
        }
        val data = response.data
        val data2 = response.data2
        if (data == null || data2 == null) {
            onReceiveModelMessageFailure(assistantMessageEntity, null)
            emitError(Exception("data == null or data2 == null"))
            return
        }

        // A local chat row is renamed to the server's id and owner, so the chat keeps its row.
        if (conversationIdState.value?.startsWith("local_") == true) {
            conversationRepository.update(
                localConversationId = conversationIdState.value ?: "",
                conversationId = data.conversationId,
                ownerId = data.userId,
            )
        }

        pendingMessageId = assistantMessageEntity.id

        val resultMessageEntity = assistantMessageEntity.copy(
            userId = data.userId,
            conversationId = data.conversationId,
            messageId = data.messageId,
            createTime = data.createdTime.time,
            updateTime = data.createdTime.time,
            replyToMessageId = data.replyToMessageId,
        )

        // Holds the latest streamed reply, so a failure part-way still stores the error on the
        // most recent row.
        var answerEntity = resultMessageEntity
        // Streamed parts overwrite the same row, each time with the latest model message.
        // Started once the rows below are stored, so no stale row overwrites a part of the answer.
        answerJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                // The stream's events fold into the reply row through MessageAnswerEmitter.
                val message = Ref.ObjectRef<MessageEntity>().apply { element = answerEntity }
                aiRepository.getMessageAnswer(resultMessageEntity.messageId).toMessageAnswers()
                    .collect(MessageAnswerEmitter(this@ConversationViewModel, message, resultMessageEntity, Ref.ObjectRef<String>().apply { element = "" }))
                // CancellationException is swallowed, so stopAnswer or a new chat ends the stream
                // without turning it into an error reply.
                answerEntity = message.element
            } catch (_: CancellationException) {
            } catch (t: Throwable) {
                onReceiveModelMessageFailure(answerEntity, t)
                if (t is AiMyErrorException) {
                    if ("ACCOUNT_E0001" == t.error?.code) {
                        // Out of points: the balance is refreshed so the screen can show it.
                        refreshBalance()
                    }
                }
                emitError(t)
            }
        }

        // The question takes the server's ids and time, and the reply takes its own from data
        // above.
        val currentCreatedTime = data2.createdTime.time
        val userMessageEntity = userInput.copy(
            userId = data2.userId,
            conversationId = data2.conversationId,
            messageId = data2.messageId,
            createTime = currentCreatedTime,
            updateTime = currentCreatedTime,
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
        // The question, reply and re-timed older messages are written in one call before the
        // answer job starts, which is the order the job's comment relies on.
        messageRepository.insertOrUpdate(messages = collects)
        answerJob?.start()

        // Switched last, so the paged messages move to the server's id only after its rows exist.
        conversationIdState.value = data.conversationId
    }

    /**
     * Builds the question from text, images and documents and sends it. A chosen location travels
     * as Moshi JSON. For a new or local chat the text becomes the title sent with the question.
     */
    fun submitUserInput(
        text: String,
        files: List<MediaFile>,
        selectedLocation: WeatherLocationChoice?,
        documents: List<DocumentInfo> = emptyList(),
    ) {
        val locationJsonStr = selectedLocation?.let { location ->
            val adapter = moshi.adapter(WeatherLocationChoice::class.java)
            adapter.toJson(location)
        }

        var title: String? = null
        if (conversationIdState.value.isNullOrBlank() || conversationIdState.value?.startsWith("local_") == true) {
            // 新对话 / 本地对话
            if (conversationIdState.value.isNullOrBlank()) {
                // The local id is set before the coroutine, so the created rows and later calls
                // already see it.
                conversationIdState.value = "local_${UUID.randomUUID()}"
            }
            title = text
        }

        sendJob = viewModelScope.launch {
            mutableResultChannel.value = InputWaiting
            val userInput = messageRepository.createUserMessage(
                conversationId = conversationIdState.value ?: "",
                text = text,
                files = files,
                documents = documents,
            )
            val assistantMessageEntity = messageRepository.createAssistantMessage(userInput)
            sendMessage(userInput, false, locationJsonStr, title, assistantMessageEntity)
        }
    }

    // ---- What the conversation screen calls.

    val context: Context get() = application

    /** The chat's state: idle, waiting for the answer, answering, or an error to show once. */
    val conversationUiState: StateFlow<ConversationUiState> = resultState

    /** Points granted since the last look: Success opens the balance dialog. */
    val getBalanceUiState: StateFlow<GetBalanceUiState> = balanceState

    val messagePagingData = pagedMessages

    /** An "application" answer whose intent an installed app can handle, until the screen starts it. */
    val pendingInstruction = MutableStateFlow<InstructionInfoData?>(null)
    val instructionInfoUiState: StateFlow<InstructionInfoUiState> = pendingInstruction

    /** The files picked for the next message. */
    val fileList = mutableStateListOf<Uri>()
    val attachments: List<Uri> get() = fileList

    /** The hints an empty chat shows, from the server's chat configuration. */
    var promptList by mutableStateOf(emptyList<String>())
        private set

    /** Blank for a new chat, which shows the hints; otherwise the chat's first question. */
    val title = MutableStateFlow("")

    /**
     * Resets the screen to a blank new chat, cancelling any answer first so no stream writes into
     * the old one.
     */
    fun newConversation(context: Context, title: String) {
        stopAnswer()
        conversationIdState.value = null
        this.title.value = ""
        fileList.clear()
        mutableSelected.value = null
        mutableResultChannel.value = IdleState
    }

    /** Reads the title of the opened chat, drops a chat that no longer exists and loads the hints. */
    fun loadConversation(context: Context) {
        viewModelScope.launch {
            val conversationId = conversationIdState.value
            if (!conversationId.isNullOrBlank()) {
                checkAndCreateConversationIfEmpty(conversationId)
            }
        }
        refreshConversation()
        // The hints are loaded only when no files are picked.
        if (attachments.isEmpty()) {
            getChatConf()
        }
    }

    /** A chat deleted meanwhile (from the history) leaves this screen on a new chat. */
    fun refreshConversation() {
        val conversationId = conversationIdState.value ?: return
        viewModelScope.launch {
            // The chat is dropped only when there is neither a chat row nor any message; either
            // one keeps it.
            if (conversationRepository.getConversation(conversationId) == null &&
                messageRepository.getMessageCount(conversationId) == 0
            ) {
                conversationIdState.value = null
                title.value = ""
            }
        }
    }

    /**
     * Title is the chat row's first question, or the id when only messages exist; with neither,
     * the title is left as it was.
     */
    suspend fun checkAndCreateConversationIfEmpty(conversationId: String) {
        val first = conversationRepository.getConversation(conversationId)?.userMessage?.text
        if (first != null || messageRepository.getMessageCount(conversationId) > 0) {
            title.value = first ?: conversationId
        }
    }

    fun getChatConf() {
        viewModelScope.launch {
            // Also replaces the 20 MiB default upload limit with the server's value.
            val (prompts, uploadMax) = aiRepository.getChatConf()
            promptList = prompts
            maxFileSize = uploadMax
        }
    }

    /** Sends the text with the picked files: they are uploaded first and travel as their remote paths. */
    fun sendMessage(text: String, files: List<Uri>) {
        // The first question of a chat becomes its title.
        if (title.value.isBlank()) title.value = text
        if (files.isEmpty()) {
            submitUserInput(text, emptyList(), null)
            return
        }
        // The picked files are cleared at once, before the upload, so the input is free again.
        fileList.clear()
        viewModelScope.launch {
            mutableResultChannel.value = InputWaiting
            val localFiles = files.map { copyToCache(it) }
            // Uploads use the server id, or "" for a new or local chat, as the submit does.
            val cid = conversationIdState.value?.takeUnless { id -> id.startsWith("local_") } ?: ""
            val result = aiRepository.uploadFile(cid, localFiles.map { it.path })
            // The server answers with the remote paths joined by commas; a missing answer or a
            // count unlike the file count emits the upload's exception, or a generic one, and
            // sends nothing.
            val remotePaths = result.getOrNull()?.data?.remotePath?.split(",")
            if (remotePaths == null || remotePaths.size != localFiles.size) {
                emitError(result.exceptionOrNull() ?: Exception("upload failed"))
                return@launch
            }
            val uploaded = localFiles.zip(remotePaths) { file, remote -> MediaFile(file.path, remote) }
            // Pictures travel as the message's images, any other file as one of its documents.
            val types = files.map { application.contentResolver.getType(it) ?: URLConnection.guessContentTypeFromName(it.lastPathSegment) }
            // A file counts as an image if its resolver type, or the type guessed from its cached
            // name, starts with "image/". For example, for a.jpg and b.pdf, a.jpg goes in the
            // images and b.pdf becomes a document with its name, extension, size, upload and type.
            val isImage = files.indices.map { i ->
                (types[i]?.startsWith("image/") ?: false) || (URLConnection.guessContentTypeFromName(localFiles[i].name)?.startsWith("image/") ?: false)
            }
            val documents = uploaded.indices.filterNot { isImage[it] }.map { i ->
                DocumentInfo(localFiles[i].name, localFiles[i].extension, localFiles[i].length(), uploaded[i], types[i])
            }
            submitUserInput(text, uploaded.filterIndexed { i, _ -> isImage[i] }, null, documents)
        }
    }

    /**
     * Copies a content Uri into its own random directory under cache/upload, so two files with the
     * same name don't overwrite each other. A "file" Uri, or one with no scheme, is used in place.
     * The name is the last segment after '/', or "file" when it is blank.
     */
    private suspend fun copyToCache(uri: Uri): File = withContext(Dispatchers.IO) {
        if (uri.scheme == null || uri.scheme == "file") return@withContext File(uri.path!!)
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "file"
        val file = File(File(application.cacheDir, "upload/${UUID.randomUUID()}").apply { mkdirs() }, name)
        application.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }

    /** Asks again the question that a reply answers; the old reply makes way for the new one. */
    fun reAnswer(messageId: String, replyToMessageId: String) {
        sendJob = viewModelScope.launch {
            // A question that no longer exists ends the call quietly, without the waiting state
            // and without deleting the old reply.
            val userInput = messageRepository.getMessageByMessageId(replyToMessageId) ?: return@launch
            mutableResultChannel.value = InputWaiting
            messageRepository.deleteMessageByMessageId(messageId)
            val assistantMessageEntity = messageRepository.createAssistantMessage(userInput)
            // Sent as a retry, with no location and no title, into the chat as it is.
            sendMessage(userInput, true, null, null, assistantMessageEntity)
        }
    }

    /** Sends the question of a chosen weather location, with the location. */
    fun sendChoice(text: String, choice: WeatherLocationChoice) {
        mutableSelected.value = choice
        submitUserInput(text, emptyList(), choice)
    }

    /** Ends the answer being streamed; what arrived so far stays as the reply. */
    fun stopAnswer() {
        sendJob?.cancel()
        answerJob?.cancel()
        // With nothing streaming, the state only goes back to Idle.
        val id = pendingMessageId ?: return run { mutableResultChannel.value = IdleState }
        pendingMessageId = null
        mutableResultChannel.value = IdleState
        // The stopped reply is saved as RECEIVED, keeping the text that arrived so far.
        viewModelScope.launch {
            messageRepository.getMessageById(id)?.let { stopped ->
                messageRepository.upsertMessages(listOf(stopped.copy(messageStatus = MessageStatus.RECEIVED)))
            }
        }
    }

    fun sendFeedback(messageId: String, rating: Int?, content: String?) {
        viewModelScope.launch {
            // A null comment is sent as an empty string.
            aiRepository.sendFeedback(messageId, rating, content ?: "")
        }
    }

    fun addFile(uri: Uri) {
        // A Uri already picked is not added twice.
        if (uri !in fileList) fileList += uri
    }

    fun removeFile(uri: Uri) {
        fileList.remove(uri)
    }

    fun removeAllFile() {
        fileList.clear()
    }

    fun resetGetBalanceUiState() {
        balanceState.value = InitialState
    }

    fun resetInstructionInfoUiState() {
        pendingInstruction.value = null
    }

    fun resetConversationUiState() {
        mutableResultChannel.value = IdleState
    }

    /** The answer is complete: the chosen weather location has been used. */
    fun onAnswerFinished() {
        mutableSelected.value = null
    }

    /**
     * Lets callers outside the class turn a failure into the stored error reply, as the internal
     * failure path does.
     */
    suspend fun toErrorMessage(message: MessageEntity, t: Throwable): MessageEntity =
        onReceiveModelMessageFailure(message, t)

    /**
     * Does the same as the stream's error handling in sendMessage: it refreshes the balance when
     * points run out and then emits the error.
     */
    fun handleError(t: Throwable) {
        if (t is AiMyErrorException && "ACCOUNT_E0001" == t.error?.code) {
            refreshBalance()
        }
        emitError(t)
    }
}

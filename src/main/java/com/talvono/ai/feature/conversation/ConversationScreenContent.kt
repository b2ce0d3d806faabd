/*
 * Renders the conversation screen as a callable composable object: it is built with the screen's
 * state and callbacks, then invoked with the outer padding. Each call may first show an update
 * dialog or start an update download, depending on the update state, and may show an agreement
 * dialog when the agreement result is a success. It then lays out a column. The upper part shows
 * either prompt hints, when there is no title, or the paged message list. The input bar sits below
 * it. Most user actions go back out through the constructor callbacks, but opening a message
 * writes its id into the shared navigator state.
 */
package com.talvono.ai.feature.conversation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.net.Uri
import androidx.paging.compose.LazyPagingItems
import app.conversation.state.ConversationUiState
import chat.ConversationHints
import chat.UserAgreementUpdateDialog
import com.talvono.ai.core.database.model.WeatherLocationChoice
import kotlinx.coroutines.CoroutineScope
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.feature.conversation.ui.message.Messages
import com.talvono.ai.feature.conversation.ui.userinput.UserInput
import com.talvono.ai.third.update.UpdateViewModel
import app.agreement.ui.AgreementState
import com.talvono.ai.third.update.NewVersionUpdateDialog
import app.agreement.ui.Success as AgreementSuccess
import state.UpdateState
import app.analytics.UserPropertyHelper

/**
 * Every value is fixed when the object is built and only read in invoke, so showing new screen
 * state needs a new instance.
 */
class ConversationScreenContent(
    private val updateState: UpdateState,
    private val updateManager: UpdateViewModel,
    private val context: Context,
    private val agreement: AgreementState,
    private val title: String?,
    private val chatState: UserPropertyHelper,
    private val viewModel: ConversationViewModel,
    private val onRetry: ((String, List<Uri>) -> Unit),
    private val onAction: ((Boolean) -> Unit),
    private val listState: LazyPagingItems<MessageEntity>,
    private val lazyListState: LazyListState,
    private val onCopy: ((String, Int) -> Unit),
    private val onShare: ((String, String) -> Unit),
    private val onFeedback: ((String, WeatherLocationChoice) -> Unit),
    private val onRegenerate: (() -> ConversationUiState),
    private val inputState: ConversationUiState,
    private val suggestions: List<Uri>,
    private val onSuggestionClick: (() -> Unit),
    private val onSend: (() -> Unit),
    private val scrollState: CoroutineScope,
    private val onStop: ((Uri) -> Unit),
    private val onLocate: ((Uri) -> Unit),
    private val navigator: MutableState<String?>
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Available shows the new-version prompt. NotNeeded goes on to Google Play. Every other
        // update state renders nothing.
        when (updateState) {
            UpdateState.Available -> NewVersionUpdateDialog(
                { updateManager.dismissUpdate() },
                { updateManager.checkUpdateFromMarket(context) })

            is UpdateState.NotNeeded -> {
                // Keyed on Unit, the download starts once while this branch stays composed.
                // Recomposition does not restart it, and leaving the NotNeeded branch cancels it.
                LaunchedEffect(Unit) {
                    updateManager.downloadUpdate(context, updateState)
                }
            }

            else -> {}
        }
        if (agreement is AgreementSuccess) {
            // These remember calls have no keys, so they hold the first agreementInfo seen here. A
            // later Success with different info keeps the cached info, date and version until the
            // block leaves composition.
            val info = remember { agreement.agreementInfo }
            val date = remember { info.updateTime }
            val version = remember { info.version }
            // The dialog shows when the agreement version is at least the stored version, so an
            // equal version still shows it, and only when an update time exists.
            if (version >= updateManager.settings.agreementVersion() && date != null) {
                UserAgreementUpdateDialog(
                    date,
                    { updateManager.openAgreement(context) },
                    { updateManager.acceptAgreement(info) })
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A blank title such as "  " counts like null. In that case the hints take the
            // remaining height, and picking a hint sends it together with the current suggestions.
            if (title.isNullOrBlank()) {
                ConversationHints(
                    Modifier.weight(1f),
                    viewModel.promptList,
                    { prompt: String -> onRetry(prompt, suggestions) })
            } else {
                // The list gets weight 1f, so it fills the height the input bar leaves. Its retry
                // sends the text with no attachments.
                Messages(
                    chatState,
                    listState,
                    lazyListState,
                    onCopy,
                    { text: String -> onRetry(text, emptyList()) },
                    // A re-answer needs the question's id and an answer that has ended.
                    { state, entity: MessageEntity ->
                        val replyTo = entity.replyToMessageId
                        if (replyTo != null && !state.isLoading) onShare(entity.messageId, replyTo)
                    },
                    onFeedback,
                    { onAction(true) },
                    { entity: MessageEntity -> navigator.value = entity.messageId },
                    onRegenerate,
                    Modifier
                        .fillMaxSize()
                        .weight(1f)
                )
            }
            // The input comes after the weighted content, so it sits at the bottom.
            // navigationBarsPadding and then imePadding keep it above the system bar and the
            // keyboard.
            UserInput(
                chatState,
                inputState,
                { text: String ->
                    // The picked files go with the text and leave the input.
                    onRetry(text, suggestions.toList())
                    // onRetry receives a copy made by toList() before this call runs, so whatever
                    // this callback does to the list afterwards does not reach that copy.
                    onSuggestionClick()
                },
                onSend,
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                ScrollToLatestAction(scrollState, lazyListState),
                suggestions.map { it.toString() },
                { uri: String -> onStop(Uri.parse(uri)) },
                { uri: String -> onLocate(Uri.parse(uri)) }
            )
        }
    }

}

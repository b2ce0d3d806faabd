/*
 * Shows a conversation's paged messages as a bottom-anchored chat list, where item 0 is the newest
 * message and sits at the bottom because the layout is reversed. Messages builds the shared
 * callbacks, each of which logs an analytics event or checks the current conversation state before
 * acting, and passes them through MessageItem to the model or user message composables. Two
 * effects react to list state: a rise in item count scrolls back to item 0, and any scroll clears
 * focus. A derived flag then decides whether the bottom area shows the scroll-to-bottom button or
 * the ad banner.
 */
package com.talvono.ai.feature.conversation.ui.message

import ads.isAdFree
import app.analytics.UserPropertyHelper
import app.analytics.logCopyMessage
import app.analytics.logReAnswer
import app.analytics.logShareMessage
import app.conversation.state.ConversationUiState
import com.talvono.ai.core.database.model.WeatherLocationChoice
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.talvono.ai.R
import com.talvono.ai.core.database.model.MessageEntity
import kotlinx.coroutines.launch
import messagecontent.AdBanner
import messagecontent.ModelMessage
import messagecontent.UserMessage

// Space kept below the list for the scroll-to-bottom button; also the scroll distance that reveals it.
private val ScrollButtonAreaHeight = 56.dp

/**
 * Chooses the composable for one message from the entity itself, so both branches must accept the
 * same modifier and onScroll for a row to behave the same either way.
 */
@Composable
fun MessageItem(
    index: Int,
    entity: MessageEntity,
    avatar: Painter,
    analyticsHelper: UserPropertyHelper,
    onCopy: (String) -> Unit,
    onShare: (String) -> Unit,
    onReAnswer: (MessageEntity) -> Unit,
    onSendChoice: (String, WeatherLocationChoice) -> Unit,
    onSendMessage: (String) -> Unit,
    onScroll: ((String, Int) -> Unit)?,
    onFeedbackClick: (MessageEntity) -> Unit,
    modifier: Modifier
) {
    if (entity.isModelMessage()) {
        ModelMessage(
            index,
            entity,
            avatar,
            analyticsHelper,
            onCopy,
            onShare,
            onReAnswer,
            onSendChoice,
            onSendMessage,
            onScroll,
            onFeedbackClick,
            modifier
        )
    } else {
        // User messages get no action callbacks, so copy, share, re-answer and feedback only work
        // on model messages.
        UserMessage(entity, onScroll, modifier)
    }
}

@Composable
fun Messages(
    analyticsHelper: UserPropertyHelper,
    messagePagingData: LazyPagingItems<MessageEntity>,
    scrollState: LazyListState,
    onScroll: ((String, Int) -> Unit)?,
    onSendMessage: (String) -> Unit,
    onReAnswer: (ConversationUiState, MessageEntity) -> Unit,
    onSendChoice: (String, WeatherLocationChoice) -> Unit,
    onAdClick: () -> Unit,
    onFeedbackClick: (MessageEntity) -> Unit,
    getConversationUiState: () -> ConversationUiState,
    modifier: Modifier
) {
    val painterAvatar = painterResource(R.drawable.feature_conversation_ic_avatar_conversation_ai)
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Starts as null so the first count seen is only recorded and does not scroll the list that is
    // already open.
    val lastItemCount = remember { mutableStateOf<Int?>(null) }
    // Scrolls to the newest message when new items arrive
    LaunchedEffect(messagePagingData.itemCount) {
        val itemCount = messagePagingData.itemCount
        val previousCount = lastItemCount.value
        // With 20 items stored and 21 arriving, the list animates to item 0, the bottom. If a
        // refresh drops the count to 10, nothing scrolls and 10 becomes the new baseline.
        if (previousCount != null && itemCount > previousCount) {
            scrollState.animateScrollToItem(0)
        }
        lastItemCount.value = itemCount
    }
    // Hides the keyboard while the list is being scrolled
    LaunchedEffect(scrollState.isScrollInProgress) {
        if (scrollState.isScrollInProgress) {
            // Scrolling the list dismisses the keyboard by clearing focus from the input.
            focusManager.clearFocus()
        }
    }
    val onCopy: (String) -> Unit = remember {
        { text ->
            analyticsHelper.logCopyMessage()
            // The clipboard service may be unavailable; in that case the copy is skipped, and the
            // toast still shows.
            context.getSystemService(ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText(null, text))
            // The toast shows even when no clipboard service was found.
            Toast.makeText(context, R.string.feature_conversation_copy_success, Toast.LENGTH_SHORT).show()
        }
    }
    val onShare: (String) -> Unit = remember {
        { text ->
            analyticsHelper.logShareMessage()
            scope.launch {
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text)
                // The chooser gets no title, and the share runs in the composition's scope.
                context.startActivity(Intent.createChooser(intent, null))
            }
        }
    }
    val onReAnswerClick: (MessageEntity) -> Unit = remember {
        { entity ->
            analyticsHelper.logReAnswer()
            // The state is read through the getter at click time, so the re-answer request sees
            // the latest state rather than the state from the first composition.
            onReAnswer(getConversationUiState(), entity)
        }
    }
    val onChoiceClick: (String, WeatherLocationChoice) -> Unit = remember {
        { choice, choiceIndex -> onSendChoice(choice, choiceIndex) }
    }
    val onSendMessageClick: (String) -> Unit = remember {
        { text ->
            if (!getConversationUiState().isLoading) {
                onSendMessage(text)
            }
        }
    }
    // The threshold depends on density. At a density of 2.0, 56 dp is 112 px.
    val thresholdPx = with(LocalDensity.current) { ScrollButtonAreaHeight.toPx() }
    // Shows the scroll-to-bottom button once the list is scrolled away from the newest message
    val showScrollToBottom = remember {
        // With the first item visible and scrolled 100 px this is false. At 120 px, or with any
        // later item first, it is true. Because it is derived state, only changes of the result
        // recompose readers.
        derivedStateOf {
            scrollState.firstVisibleItemIndex > 0 ||
                scrollState.firstVisibleItemScrollOffset > thresholdPx
        }
    }
    Column(modifier = modifier) {
        // Weight makes the box take all the height the column has left.
        Box(modifier = modifier.weight(1f)) {
            LazyColumn(
                modifier = modifier
                    .fillMaxSize()
                    .clip(
                        MaterialTheme.shapes.small.copy(
                            bottomStart = ZeroCornerSize,
                            bottomEnd = ZeroCornerSize
                        )
                    )
                    .pointerInput(Unit) {
                        // Tapping empty space in the list also clears focus, the same as scrolling
                        // does.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    }
                    .scrollable(rememberScrollState(), Orientation.Vertical, overscrollEffect = null),
                state = scrollState,
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = ScrollButtonAreaHeight),
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Indexing the paging items is what loads further pages. Slots whose item is still
                // null render nothing until the item arrives.
                items(count = messagePagingData.itemCount) { index ->
                    val entity = messagePagingData[index]
                    if (entity != null) {
                        MessageItem(
                            index = index,
                            entity = entity,
                            avatar = painterAvatar,
                            analyticsHelper = analyticsHelper,
                            onCopy = onCopy,
                            onShare = onShare,
                            onReAnswer = onReAnswerClick,
                            onSendChoice = onChoiceClick,
                            onSendMessage = onSendMessageClick,
                            onScroll = onScroll,
                            onFeedbackClick = onFeedbackClick,
                            modifier = Modifier,
                        )
                    }
                }
            }
            // Item 0 is the newest message, so scrolling to it returns to the bottom of the
            // reversed list.
            ScrollToBottomButton(
                visible = showScrollToBottom.value,
                onClick = { scope.launch { scrollState.animateScrollToItem(0) } },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
            // The banner and the button share the bottom-center spot. The banner shows only while
            // the button is hidden and the user is not ad-free.
            if (!showScrollToBottom.value && !isAdFree()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.Center,
                ) {
                    AdBanner(onClick = onAdClick)
                }
            }
        }
    }
}

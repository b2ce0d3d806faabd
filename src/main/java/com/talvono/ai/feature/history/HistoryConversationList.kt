package com.talvono.ai.feature.history

import android.content.Context
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.talvono.ai.R
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.feature.history.common.DragAnchors
import feature.history.ui.ConfirmCancelDialog
import feature.history.ui.ConversationItemContent
import feature.history.ui.DragAnchorsConfig
import feature.history.ui.EditTopBarMenu
import feature.history.ui.RemoveItemDialog
import feature.history.ui.SwipeItemCard
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import feature.history.ui.HistoryTopBar as HistoryAppBar

/**
 * The top bar of the history screen. The edit button enters edit mode when there is something to
 * edit, and leaves it clearing the selection.
 */
@Composable
internal fun HistoryTopBar(
    onBackClick: () -> Unit,
    groupedConversations: MutableState<Map<String, List<ConversationEntity>>>,
    isEditing: MutableState<Boolean>,
    selectedConversations: SnapshotStateSet<String>
) {
    HistoryAppBar(
        editState = if (isEditing.value) EditState.DeselectAll else EditState.Normal,
        onBackClick = onBackClick,
        onEditClick = {
            if (isEditing.value) {
                isEditing.value = false
                selectedConversations.clear()
            } else if (groupedConversations.value.isNotEmpty()) {
                isEditing.value = true
            }
        }
    )
}

/**
 * The conversations under a header for each day. In edit mode a tap selects a row and the menu
 * above the list selects all or deletes the selection after a confirmation; otherwise a tap opens
 * the conversation and a row swiped aside shows its own delete button.
 */
@Composable
internal fun HistoryConversationList(
    paddingValues: PaddingValues,
    groupedConversations: MutableState<Map<String, List<ConversationEntity>>>,
    context: Context,
    isEditing: MutableState<Boolean>,
    selectedConversations: SnapshotStateSet<String>,
    onConversationClick: ((ConversationEntity) -> Unit)?,
    editState: MutableState<EditState>,
    deleteMessagesList: (List<String>) -> Unit,
    isDeleting: MutableState<Boolean>
) {
    val allIds = groupedConversations.value.values.flatten().map { it.id }
    val showConfirm = remember { mutableStateOf(false) }
    // Edit mode starts with nothing selected; leaving it goes back to Normal.
    LaunchedEffect(isEditing.value) {
        editState.value = if (isEditing.value) EditState.DeselectAll else EditState.Normal
    }
    val delete = { ids: List<String> ->
        // One delete at a time: taps are ignored until the result comes back.
        if (ids.isNotEmpty() && !isDeleting.value) {
            isDeleting.value = true
            deleteMessagesList(ids)
        }
    }
    Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
        if (isEditing.value) {
            EditTopBarMenu(
                editState = editState.value,
                onSelectAllClick = {
                    if (editState.value == EditState.SelectAll) {
                        selectedConversations.clear()
                        editState.value = EditState.DeselectAll
                    } else {
                        selectedConversations.addAll(allIds)
                        editState.value = EditState.SelectAll
                    }
                },
                onDeleteClick = { if (selectedConversations.isNotEmpty()) showConfirm.value = true }
            )
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            groupedConversations.value.forEach { (day, conversations) ->
                item {
                    Text(
                        text = dayLabel(context, conversations.first().updateTime),
                        modifier = Modifier.height(40.dp).padding(start = 16.dp, top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                items(conversations, key = { it.id }) { conversation ->
                    HistoryItem(
                        conversation = conversation,
                        editState = editState.value,
                        selected = conversation.id in selectedConversations,
                        onSelect = {
                            if (isEditing.value) {
                                if (!selectedConversations.remove(it.id)) selectedConversations.add(it.id)
                                editState.value = if (selectedConversations.containsAll(allIds)) {
                                    EditState.SelectAll
                                } else {
                                    EditState.DeselectAll
                                }
                            } else {
                                onConversationClick?.invoke(it)
                            }
                        },
                        onRemove = { delete(listOf(it.id)) }
                    )
                }
            }
        }
    }
    if (showConfirm.value) {
        ConfirmCancelDialog(
            negativeClickBlock = { showConfirm.value = false },
            positiveClickBlock = {
                showConfirm.value = false
                delete(selectedConversations.toList())
            }
        )
    }
}

/**
 * One row: the conversation in front, slid aside (towards the start) by a swipe to uncover the
 * delete button behind it.
 */
@Composable
private fun HistoryItem(
    conversation: ConversationEntity,
    editState: EditState,
    selected: Boolean,
    onSelect: (ConversationEntity) -> Unit,
    onRemove: (ConversationEntity) -> Unit
) {
    val buttonWidth = 64.dp
    val offset = with(LocalDensity.current) { buttonWidth.toPx() }
    val reverse = LocalLayoutDirection.current == LayoutDirection.Ltr
    val state = remember(offset, reverse) {
        AnchoredDraggableState(DragAnchors.Default, DraggableAnchors(DragAnchorsConfig(offset, reverse)))
    }
    SwipeItemCard(
        selected = selected,
        editState = editState,
        state = state,
        removeDialogContent = {
            RemoveItemDialog(
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentWidth(Alignment.End)
                    .width(buttonWidth)
                    .clip(RoundedCornerShape(16.dp)),
                visible = state.currentValue == DragAnchors.End,
                onRemove = { onRemove(conversation) }
            )
        },
        confirmButtonContent = {
            ConversationItemContent(onSelect, conversation, editState, selected)
        }
    )
}

/**
 * "Today", "Yesterday" or the yyyy-MM-dd day of [updateTime], by the days of the default time zone.
 */
private fun dayLabel(context: Context, updateTime: Long): String {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val day = format.format(Date(updateTime))
    val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
    return when (day) {
        format.format(Date()) -> context.getString(R.string.feature_history_today)
        format.format(yesterday.time) -> context.getString(R.string.feature_history_yesterday)
        else -> day
    }
}

/*
 * HistoryRoute reads the view model's delete result and paged conversations, wraps the delete and
 * reset actions in remembered callables, and passes everything to HistoryScreen. HistoryScreen
 * groups the loaded conversations by day and keeps the edit, selection and deleting state across
 * recreation. It shares that state with both the top bar and the list. On Success it clears the
 * selection; on Failure it shows a toast; in both cases it clears the deleting flag and resets the
 * result to Loading.
 */
package com.talvono.ai.feature.history

import android.widget.Toast
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.talvono.ai.R
import com.talvono.ai.core.database.model.ConversationEntity
import historyui.DefaultMessageRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun HistoryRoute(
    onConversationClick: ((ConversationEntity) -> Unit)?,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: HistoryViewModel = hiltViewModel()
) {
    val deleteResult by viewModel.uiState.collectAsStateWithLifecycle()
    val conversationPagingData = viewModel.pagingData.collectAsLazyPagingItems()

    // Remembered per view model, so recompositions pass down the same callable instance instead of
    // creating a new one each time.
    val onDelete = remember(viewModel) { HistoryRouteDeleteReference(viewModel) }
    val resetReference = remember(viewModel) { HistoryRouteResetReference(viewModel) }

    HistoryScreen(
        deleteResult = deleteResult,
        conversationPagingData = conversationPagingData,
        onConversationClick = onConversationClick,
        onBackClick = onBackClick,
        modifier = modifier,
        deleteMessagesList = onDelete,
        resetDeleteResult = resetReference
    )
}

@Composable
fun HistoryScreen(
    deleteResult: DefaultMessageRepository,
    conversationPagingData: LazyPagingItems<ConversationEntity>,
    onConversationClick: ((ConversationEntity) -> Unit)?,
    onBackClick: () -> Unit,
    modifier: Modifier,
    deleteMessagesList: (List<String>) -> Unit,
    resetDeleteResult: () -> Unit
) {
    val mContext = LocalContext.current
    val isEditing = rememberSaveable { mutableStateOf(false) }

    // Conversations grouped by the day of their last update
    val groupedConversations = remember(conversationPagingData.itemSnapshotList) {
        mutableStateOf(
            conversationPagingData.itemSnapshotList.items.groupBy {
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date(it.updateTime))
            }
        )
    }

    // Holds the selected conversation ids; the top bar and the list get the same set, so a change
    // made in one shows in the other.
    val selectedConversations = rememberSaveable { mutableStateSetOf<String>() }
    val editState = rememberSaveable { mutableStateOf(EditState.Normal) }
    // Set back to false here whenever a delete finishes, whatever its outcome.
    val isDeleting = rememberSaveable { mutableStateOf(false) }

    // Keyed on the result, this effect runs once per distinct value; resetting to Loading
    // afterwards lets a second Success or Failure in a row trigger it again.
    LaunchedEffect(deleteResult) {
        when (deleteResult) {
            is DefaultMessageRepository.Loading -> Unit
            is DefaultMessageRepository.Success -> {
                selectedConversations.clear()
                isDeleting.value = false
                resetDeleteResult()
            }

            is DefaultMessageRepository.Failure -> {
                isDeleting.value = false
                Toast
                    .makeText(mContext, R.string.feature_history_delete_failure, Toast.LENGTH_SHORT)
                    .show()
                resetDeleteResult()
            }
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            HistoryTopBar(
                onBackClick = onBackClick,
                groupedConversations = groupedConversations,
                isEditing = isEditing,
                selectedConversations = selectedConversations
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
        contentWindowInsets = WindowInsets.systemBars
            .union(WindowInsets.displayCutout)
            .exclude(WindowInsets.navigationBars)
            .exclude(WindowInsets.ime)
    ) { paddingValues ->
        HistoryConversationList(
            paddingValues = paddingValues,
            groupedConversations = groupedConversations,
            context = mContext,
            isEditing = isEditing,
            selectedConversations = selectedConversations,
            onConversationClick = onConversationClick,
            editState = editState,
            deleteMessagesList = deleteMessagesList,
            isDeleting = isDeleting
        )
    }
}

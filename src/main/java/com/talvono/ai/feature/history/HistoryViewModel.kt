package com.talvono.ai.feature.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talvono.ai.core.data.ConversationListMediator
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl
import com.talvono.ai.core.database.model.ConversationEntity
import historyui.DefaultMessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The history list: the stored conversations, newest first, refreshed from the server by
 * [ConversationListMediator]; and the result of the last delete (see deleteConversations).
 */
@OptIn(ExperimentalPagingApi::class)
class HistoryViewModel(
    val context: Context,
    val aiRepository: AiRepositoryImpl,
    val conversationRepository: ConversationRepositoryImpl,
) : ViewModel() {

    val mutableUiState = MutableStateFlow<DefaultMessageRepository>(DefaultMessageRepository.Loading)
    val uiState: StateFlow<DefaultMessageRepository> = mutableUiState.asStateFlow()

    // 20 a page: the page size of the server's conversation list.
    val pagingData: Flow<PagingData<ConversationEntity>> = Pager(
        config = PagingConfig(pageSize = 20),
        remoteMediator = ConversationListMediator(context, aiRepository, conversationRepository),
        pagingSourceFactory = { conversationRepository.getConversationPaged() },
    ).flow.cachedIn(viewModelScope)

    /**
     * Removes the conversations (keys: stored conversation ids) and their messages from Room, then
     * the folders named by the values under the external files dir.
     */
    suspend fun deleteLocalConversations(map: Map<String, String>) {
        conversationRepository.deleteConversations(map.keys.toList())
        withContext(Dispatchers.IO) {
            DeleteLocalConversationsBlock(map, this@HistoryViewModel).invoke()
        }
    }
}

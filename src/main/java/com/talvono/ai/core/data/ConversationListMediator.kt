/*
 * Fills the local conversation table from the remote chat list as a Paging remote mediator. Each
 * load asks for 20 items after a createTime cursor taken from the stored last conversation, merges
 * each item with any stored row, upserts the batch and ends paging when a batch comes back short.
 */
package com.talvono.ai.core.data

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.ui.nav.ConversationMapper
import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.ConversationRepositoryImpl
import com.talvono.ai.core.database.model.ConversationEntity

@OptIn(ExperimentalPagingApi::class)
class ConversationListMediator(
    private val context: Context,
    private val aiRepository: AiRepositoryImpl,
    private val conversationRepository: ConversationRepositoryImpl,
) : RemoteMediator<Int, ConversationEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ConversationEntity>
    ): MediatorResult {
        return try {
            // Only REFRESH (null cursor, so the first batch) and APPEND go to the network; PREPEND
            // ends at once.
            val lastCreateTime = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // With no stored conversation there is no cursor, so paging stops rather than
                // refetching the first batch.
                LoadType.APPEND -> {
                    val lastItem =
                        conversationRepository.getLastConversation()
                            ?: return MediatorResult.Success(endOfPaginationReached = true)
                    lastItem.createTime
                }
            }

            // first page, 20 items per page
            val networkResult =
                aiRepository.getChatList(lastCreateTime, 1, 20)

            val data = networkResult.getOrNull()?.data
            // A success with null data also counts as failure, and the error falls back to the
            // localized generic message when no exception exists.
            if (data == null || networkResult.isFailure) {
                return MediatorResult.Error(
                    networkResult.exceptionOrNull()
                        ?: Exception(context.getString(R.string.core_common_error_message))
                )
            }

            val entityData = data.map {
                val conversationEntity =
                    conversationRepository.getConversation(it.conversationId, it.userId)
                ConversationMapper.map(it, conversationEntity)
            }
            conversationRepository.upsertConversations(entityData)

            // A full batch of 20 keeps paging open, so the last full batch costs one more append,
            // for example one that returns 0 items and then ends paging.
            MediatorResult.Success(
                endOfPaginationReached = entityData.size < 20
            )
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}

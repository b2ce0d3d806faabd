/*
 * Syncs one conversation's messages from the server into the local message table for Paging. Each
 * load requests 20 messages after the createTime of the stored last message for this conversation.
 * It maps them against any stored rows, upserts them, and ends paging when a batch is short. A
 * caller flag can skip the initial refresh.
 */
package com.talvono.ai.core.data

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import com.talvono.ai.R
import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.data.repository.DefaultMessageRepository
import com.talvono.ai.core.database.model.MessageEntity
import com.squareup.moshi.Moshi
import messagemapper.MessageMapper

@OptIn(ExperimentalPagingApi::class)
class MessageListMediator(
    private val context: Context,
    private val moshi: Moshi,
    private val conversationId: String,
    private val skipInitialRefresh: Boolean,
    private val aiRepository: AiRepositoryImpl,
    private val messageRepository: DefaultMessageRepository,
) : RemoteMediator<Int, MessageEntity>() {

    /**
     * SKIP_INITIAL_REFRESH lets Paging show the messages already stored without first refetching
     * the newest batch.
     */
    override suspend fun initialize(): InitializeAction {
        return if (skipInitialRefresh) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageEntity>
    ): MediatorResult {
        return try {
            // A blank conversation id has nothing to fetch, so every load type reports the end at
            // once.
            if (conversationId.isBlank()) {
                return MediatorResult.Success(endOfPaginationReached = true)
            }
            val lastCreateTime = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = messageRepository.getLastMessageByConversationId(conversationId)
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                    lastItem.createTime
                }
            }

            // first page, 20 items per page
            val networkResult =
                aiRepository.getMessageList(conversationId, lastCreateTime, 1, 20)

            val data = networkResult.getOrNull()?.data
            // Null data counts as failure even on success, and the error falls back to the
            // localized generic message.
            if (data == null || networkResult.isFailure) {
                return MediatorResult.Error(
                    networkResult.exceptionOrNull()
                        ?: Exception(context.getString(R.string.core_common_error_message))
                )
            }

            val entityData = data.map {
                val messageEntity = messageRepository.getMessageByMessageId(it.messageId)
                // Model messages keep only the stored row's id and error code, passed to the
                // mapper along with context and Moshi. Other messages get the whole stored row, or
                // null if the message id is new.
                if (it.isModelMessage()) {
                    MessageMapper.mapModelMessage(
                        it,
                        context,
                        moshi,
                        messageEntity?.id,
                        messageEntity?.modelMessage?.errorCode
                    )
                } else {
                    MessageMapper.map(it, messageEntity)
                }
            }
            messageRepository.upsertMessages(entityData)

            // For example, 20 mapped messages keep appending, while 7 end paging.
            MediatorResult.Success(
                endOfPaginationReached = entityData.size < 20
            )
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}

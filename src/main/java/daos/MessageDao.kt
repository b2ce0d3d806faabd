package daos

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.Participant
import kotlinx.coroutines.flow.Flow

/**
 * The message table. The single-row reads and writes are run by DefaultMessageRepository's Block
 * extensions on MessageDao_Impl's database (QueryAction kinds 9–19); these are the rest.
 */
@Dao
interface MessageDao {

    @Query("DELETE FROM message WHERE conversationId IN (:conversationIds)")
    suspend fun deleteMessagesByConversationIds(conversationIds: List<String>)

    @Query("SELECT * FROM message WHERE conversationId = :conversationId ORDER BY createTime DESC")
    fun getMessagePaged(conversationId: String): PagingSource<Int, MessageEntity>

    @Query("SELECT DISTINCT participant FROM message WHERE conversationId = :conversationId")
    fun getParticipants(conversationId: String): Flow<List<Participant>>

    @Query("UPDATE message SET messageStatus = :newStatus WHERE messageStatus = :oldStatus")
    suspend fun replaceMessageStatus(oldStatus: MessageStatus, newStatus: MessageStatus)
}

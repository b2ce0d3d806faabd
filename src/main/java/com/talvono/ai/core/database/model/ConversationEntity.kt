/*
 * Holds one conversation row: a user message and a model reply, with an owner and timestamps.
 * getTextContent turns the reply into display text.
 */
package com.talvono.ai.core.database.model

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import error.codes.ErrorMessages

@Entity(tableName = "conversation")
@Keep
data class ConversationEntity(
    @PrimaryKey val id: String,
    val ownerId: String?,
    val userMessage: UserMessage?,
    val modelMessage: ModelMessage?,
    val createTime: Long,
    val updateTime: Long,
    val conversationId: String
) {

    fun getTextContent(context: Context): String {
        val errorCode = modelMessage?.errorCode
        // An error code wins over any reply text. With no model message the result is an empty
        // string.
        return if (errorCode != null) {
            context.getString(ErrorMessages.getErrorMessageRes(errorCode))
        } else {
            modelMessage?.text ?: ""
        }
    }
}

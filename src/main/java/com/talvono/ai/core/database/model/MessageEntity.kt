/*
 * Stores one chat message, and its participant decides whether the user or the model payload is
 * consulted. The getters return empty lists or strings instead of null when that payload is
 * missing. Model text is passed through MessageTextParser to split display text from suggestions.
 * toConversation copies the message into a new ConversationEntity with a random id.
 */
package com.talvono.ai.core.database.model

import android.content.Context
import androidx.annotation.Keep
import id.MessageTextParser
import error.codes.ErrorMessages
import java.util.UUID

@Keep
data class MessageEntity (
    val id: String,
    val userId: String?,
    val conversationId: String,
    val messageId: String,
    val participant: Participant,
    val modelMessage: ModelMessage?,
    val userMessage: UserMessage?,
    val createTime: Long,
    val updateTime: Long,
    val replyToMessageId: String?,
    val messageStatus: MessageStatus?,
    val suggestions: List<String>?,
    val errorText: String? = null,
) {

    /**
     * Only user messages return documents; model messages always yield an empty list.
     */
    fun getFileContent(): List<DocumentInfo> {
        if (participant == Participant.USER) {
            return userMessage?.documentList ?: emptyList()
        }
        return emptyList()
    }
    fun getImageFileContent(): List<MediaFile> {
        if (participant == Participant.USER) {
            return userMessage?.imageList ?: emptyList()
        }
        return modelMessage?.imageList ?: emptyList()
    }
    fun isModelMessage(): Boolean {
        // ERROR and FREE_MESSAGE_LIMIT count as model-side here.
        return participant == Participant.MODEL || participant == Participant.ERROR || participant == Participant.FREE_MESSAGE_LIMIT
    }
    fun getRealTextContent(context: Context): String {
        // Only MODEL messages of type "text" are parsed. Every other case, ERROR included, falls
        // back to getTextContent.
        if (participant == Participant.MODEL && modelMessage != null) {
            if (modelMessage.type == "text") {
                return MessageTextParser.extractText(modelMessage.text)
            }
        }
        return getTextContent(context)
    }
    fun getTextContent(context: Context): String {
        if (participant == Participant.USER) {
            return userMessage?.text ?: ""
        } else {
            //Image无文本
            if (modelMessage?.type == "image") {
                return ""
            }
            // An error code takes precedence: a non-null errorCode yields the localized error
            // string even when text is set. Otherwise the text is used, or "" when both are null.
            return modelMessage?.errorCode?.let { errorCode ->
                context.getString(ErrorMessages.getErrorMessageRes(errorCode))
            } ?: modelMessage?.text ?: ""
        }
    }
    fun getSuggestionsFromModelMessage(): List<String> {
        if (participant == Participant.MODEL && modelMessage != null) {
            if (modelMessage.type == "text") {
                return MessageTextParser.extractSuggestions(modelMessage.text)
            }
        }
        return emptyList()
    }

    fun toConversation(): ConversationEntity {
        return ConversationEntity(
            UUID.randomUUID().toString(),
            userId,
            userMessage,
            modelMessage,
            createTime,
            updateTime,
            conversationId
        )
    }
    fun getUploadFileContent(): List<MediaFile> {
        // Images win over documents. A non-empty imageList is returned as is; otherwise each
        // document's documentPath is collected, and no lists at all give an empty list.
        return userMessage?.imageList?.takeIf {
            it.isNotEmpty()
        } ?: userMessage?.documentList?.map {
            it.documentPath
        } ?: emptyList()
    }
}

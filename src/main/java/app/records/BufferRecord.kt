package app.records

import com.squareup.moshi.Moshi
import com.talvono.ai.core.database.model.MessageStatus
import com.talvono.ai.core.database.model.Participant
import com.talvono.ai.core.database.model.UserMessage

/**
 * Room column converters of the message and conversation rows: UserMessage as Moshi JSON text,
 * Participant and MessageStatus as their integer codes, suggestions as one comma-joined text.
 */
object BufferRecord {

    private val adapter = Moshi.Builder().build().adapter(UserMessage::class.java)

    @JvmStatic
    fun serializeUserMessage(message: UserMessage): String = adapter.toJson(message)

    // A column that no longer parses reads as null instead of failing the whole query.
    @JvmStatic
    fun deserializeUserMessage(json: String): UserMessage? = runCatching { adapter.fromJson(json) }.getOrNull()

    // An unknown code reads as null, the same as a NULL column.
    @JvmStatic
    fun messageStatusFromCode(code: Int): MessageStatus? = MessageStatus.entries.firstOrNull { it.code == code }

    // Code 2 and any unlisted code map to ERROR.
    @JvmStatic
    fun toParticipant(code: Int): Participant = when (code) {
        0 -> Participant.USER
        1 -> Participant.MODEL
        3 -> Participant.FREE_MESSAGE_LIMIT
        else -> Participant.ERROR
    }

    // Splits on commas and drops blank pieces without trimming: "a, ,b," gives ["a", "b"].
    @JvmStatic
    fun splitNonBlank(text: String): List<String> = text.split(",").filterNot { it.isBlank() }
}

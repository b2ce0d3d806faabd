/*
 * Runs one of several fixed actions on the untyped argument of `invoke`, chosen by the integer
 * `kind`, with the string `key` as the only per-call input. Kinds 0 to 5 write Compose semantics
 * properties, kinds 6 to 16 and 18 to 19 prepare, run and close one SQL statement on a connection,
 * kind 17 binds `key` into a statement the caller prepared, kind 20 merges two strings, and any
 * other kind appends `key`, parsed as HTML, to an `AnnotatedString.Builder`. The caller must pass
 * the argument type that the chosen kind casts to. Message rows from kinds 10, 12, 13 and 15 are
 * all turned into a `MessageEntity` by the shared `readEntityRow`.
 */
package app.db.query

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.MessageEntity

import app.converters.ModelMessageConverter
import app.records.BufferRecord
import app.records.BufferRecord as MiscHelpers
import daos.MessageDao as ChatDao

/**
 * Implements the one-argument function type, so an instance can be passed wherever an `(Any?) ->
 * Any?` lambda is expected. `key` and `kind` are fixed at construction, and every call repeats the
 * same action with the same `key`.
 */
class QueryAction(
    val key: String,
    val kind: Int,
) : (Any?) -> Any? {

    // The extra captured values are not needed by any action.
    constructor(dao: ChatDao, key: String, kind: Int) : this(key, kind)

    /**
     * Only `key` and `kind` are kept, so `ignored` has no effect on any action.
     */
    constructor(key: String, ignored: Any?, kind: Int) : this(key, kind)

    /**
     * Each branch casts `raw` to the type it needs, so a mismatched argument throws
     * `ClassCastException` before any work is done. Because the `when` is an expression, the value
     * of the chosen branch is returned as it is: `Unit`, a row, a count, a string or null.
     */
    override fun invoke(raw: Any?): Any? = when (kind) {
        // A `run` block that ends in an assignment yields `Unit`, so kinds 0 to 5 always return
        // `Unit`. Kind 0 makes `key` the spoken description and marks the node as an image.
        0 -> (raw as SemanticsPropertyReceiver).run {
            contentDescription = key
            role = Role.Image
        }
        1 -> (raw as SemanticsPropertyReceiver).run {
            contentDescription = key
        }
        // Sets only the pane title, so accessibility services can announce `key` when the pane
        // changes.
        2 -> (raw as SemanticsPropertyReceiver).run {
            paneTitle = key
        }
        // Sets the same two properties as kind 0.
        3 -> (raw as SemanticsPropertyReceiver).run {
            contentDescription = key
            role = Role.Image
        }
        // A traversal index of 0f places the node at the default position in accessibility
        // traversal order.
        4 -> (raw as SemanticsPropertyReceiver).run {
            paneTitle = key
            traversalIndex = 0f
        }
        // An assertive live region makes accessibility services announce changes to the node right
        // away.
        5 -> (raw as SemanticsPropertyReceiver).run {
            liveRegion = LiveRegionMode.Assertive
            paneTitle = key
        }
        // Clears `modelMessage` on every conversation row whose `conversationId` equals `key`; if
        // no row matches, the statement still succeeds.
        6 -> (raw as SQLiteConnection).prepare(
            "UPDATE conversation SET modelMessage = NULL " +
                "WHERE conversationId = ?",
        ).use { statement ->
            statement.bindText(1, key)
            // `step()` runs the update. Its Boolean result is discarded, and the next line makes
            // the branch return `Unit` rather than that Boolean.
            statement.step()
            Unit
        }
        // Looks up a conversation by its `id` column and returns that row's `conversationId`.
        7 -> (raw as SQLiteConnection).prepare(
            "SELECT conversationId FROM conversation WHERE id = ?",
        ).use { statement ->
            statement.bindText(1, key)
            // Returns null both when no row matches and when the column is NULL. The `isNull`
            // check comes first, so `getText` is never called on a NULL value.
            if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
        }
        // Loads the conversation whose `conversationId` equals `key`. If several rows match, only
        // the first one SQLite returns is read.
        8 -> (raw as SQLiteConnection).prepare(
            "SELECT * FROM conversation WHERE conversationId = ?",
        ).use { statement ->
            statement.bindText(1, key)
            // Columns are found by name in the `SELECT *` result, so the table's column order does
            // not matter. A missing column makes `getColumnIndexOrThrow` throw before `step()`
            // runs.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val ownerIdIndex = getColumnIndexOrThrow(statement, "ownerId")
            val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
            val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
            // `step()` is false when no row matched, and then the branch yields null.
            if (statement.step()) {
                // Nullable columns are tested with `isNull` before they are read or deserialized.
                // `id`, `conversationId` and both times are read directly, so the mapping expects
                // those columns to hold values.
                ConversationEntity(
                    id = statement.getText(idIndex),
                    ownerId = if (statement.isNull(ownerIdIndex)) null else statement.getText(ownerIdIndex),
                    userMessage = if (statement.isNull(userMessageIndex)) null else statement.getText(userMessageIndex)?.let(BufferRecord::deserializeUserMessage),
                    modelMessage = if (statement.isNull(modelMessageIndex)) null else statement.getText(modelMessageIndex)?.let(ModelMessageConverter::deserializeModelMessage),
                    createTime = statement.getLong(createTimeIndex),
                    updateTime = statement.getLong(updateTimeIndex),
                    conversationId = statement.getText(conversationIdIndex),
                )
            } else {
                null
            }
        }
        // Writes status code 1 to the message whose `messageId` is `key`, but only if its
        // `participant` is '1', '2' or '3'; other participants are left unchanged.
        9 -> (raw as SQLiteConnection).prepare(
            "UPDATE message SET messageStatus = ? WHERE messageId = ? " +
                "AND participant in ('1','2','3')",
        ).use { statement ->
            statement.bindLong(1, 1L)
            // Here `key` goes into the second placeholder because the first one holds the status
            // value.
            statement.bindText(2, key)
            statement.step()
            Unit
        }
        // Looks up a message by `messageId`; kind 15 matches the `id` column instead.
        10 -> (raw as SQLiteConnection).prepare(
            "SELECT * FROM message WHERE messageId = ?",
        ).use { statement ->
            statement.bindText(1, key)
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
            val messageIdIndex = getColumnIndexOrThrow(statement, "messageId")
            val participantIndex = getColumnIndexOrThrow(statement, "participant")
            val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
            val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val replyToMessageIdIndex = getColumnIndexOrThrow(statement, "replyToMessageId")
            val messageStatusIndex = getColumnIndexOrThrow(statement, "messageStatus")
            val suggestionsIndex = getColumnIndexOrThrow(statement, "suggestions")
            val errorTextIndex = getColumnIndexOrThrow(statement, "errorText")
            // Only the first matching row is mapped; a query with no match yields null.
            if (statement.step()) {
                statement.readEntityRow(
                    idIndex, userIdIndex, conversationIdIndex, messageIdIndex,
                    participantIndex, modelMessageIndex, userMessageIndex,
                    createTimeIndex, updateTimeIndex, replyToMessageIdIndex,
                    messageStatusIndex, suggestionsIndex, errorTextIndex,
                )
            } else {
                null
            }
        }
        // `COUNT(*)` yields one row even when nothing matches, so a conversation with no messages
        // gives 0 from the query itself, not from the fallback.
        11 -> (raw as SQLiteConnection).prepare(
            "SELECT COUNT(*) FROM message WHERE conversationId = ?",
        ).use { statement ->
            statement.bindText(1, key)
            if (statement.step()) statement.getLong(0).toInt() else 0
        }
        // Picks the newest message with participant '0' in the conversation. Rows with equal
        // `createTime` come back in no defined order.
        12 -> (raw as SQLiteConnection).prepare(
            "SELECT * FROM message WHERE conversationId = ? AND participant = '0' " +
                "ORDER BY createTime DESC LIMIT 1",
        ).use { statement ->
            statement.bindText(1, key)
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
            val messageIdIndex = getColumnIndexOrThrow(statement, "messageId")
            val participantIndex = getColumnIndexOrThrow(statement, "participant")
            val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
            val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val replyToMessageIdIndex = getColumnIndexOrThrow(statement, "replyToMessageId")
            val messageStatusIndex = getColumnIndexOrThrow(statement, "messageStatus")
            val suggestionsIndex = getColumnIndexOrThrow(statement, "suggestions")
            val errorTextIndex = getColumnIndexOrThrow(statement, "errorText")
            if (statement.step()) {
                statement.readEntityRow(
                    idIndex, userIdIndex, conversationIdIndex, messageIdIndex,
                    participantIndex, modelMessageIndex, userMessageIndex,
                    createTimeIndex, updateTimeIndex, replyToMessageIdIndex,
                    messageStatusIndex, suggestionsIndex, errorTextIndex,
                )
            } else {
                null
            }
        }
        // Picks the oldest message in the conversation whose `messageId` does not match
        // `'local_%'`. In LIKE the underscore matches any single character, and SQLite's LIKE
        // ignores ASCII case by default, so ids such as "local_7", "LocalA" and "localX" are all
        // excluded.
        13 -> (raw as SQLiteConnection).prepare(
            "SELECT * FROM message WHERE conversationId = ? " +
                "AND messageId NOT LIKE 'local_%' " +
                "ORDER BY createTime ASC LIMIT 1",
        ).use { statement ->
            statement.bindText(1, key)
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
            val messageIdIndex = getColumnIndexOrThrow(statement, "messageId")
            val participantIndex = getColumnIndexOrThrow(statement, "participant")
            val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
            val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val replyToMessageIdIndex = getColumnIndexOrThrow(statement, "replyToMessageId")
            val messageStatusIndex = getColumnIndexOrThrow(statement, "messageStatus")
            val suggestionsIndex = getColumnIndexOrThrow(statement, "suggestions")
            val errorTextIndex = getColumnIndexOrThrow(statement, "errorText")
            if (statement.step()) {
                statement.readEntityRow(
                    idIndex, userIdIndex, conversationIdIndex, messageIdIndex,
                    participantIndex, modelMessageIndex, userMessageIndex,
                    createTimeIndex, updateTimeIndex, replyToMessageIdIndex,
                    messageStatusIndex, suggestionsIndex, errorTextIndex,
                )
            } else {
                null
            }
        }
        // Runs the same count query as kind 11.
        14 -> (raw as SQLiteConnection).prepare(
            "SELECT COUNT(*) FROM message WHERE conversationId = ?",
        ).use { statement ->
            statement.bindText(1, key)
            if (statement.step()) statement.getLong(0).toInt() else 0
        }
        // Looks up by the `id` column through `readMessageById`.
        15 -> readMessageById(raw as SQLiteConnection)
        // Deletes the message whose `messageId` is `key`; an id that does not exist deletes
        // nothing and does not fail.
        16 -> (raw as SQLiteConnection).prepare(
            "DELETE FROM message WHERE messageId = ?",
        ).use { statement ->
            statement.bindText(1, key)
            statement.step()
            Unit
        }
        // Binds `key` into parameter 1 of a statement the caller already prepared. The caller must
        // still step and close that statement.
        17 -> (raw as SQLiteStatement).bindText(1, key)
        // Like kind 9, but sets status code 1 on every message in the conversation `key` whose
        // participant is '1', '2' or '3'.
        18 -> (raw as SQLiteConnection).prepare(
            "UPDATE message SET messageStatus = ? WHERE conversationId = ? " +
                "AND participant in ('1','2','3')",
        ).use { statement ->
            statement.bindLong(1, 1L)
            statement.bindText(2, key)
            statement.step()
            Unit
        }
        // Deletes the conversation's messages from participants '1', '2' and '3' that have no
        // `modelMessage`. Messages with a `modelMessage` and messages from other participants
        // stay.
        19 -> (raw as SQLiteConnection).prepare(
            "DELETE FROM message WHERE conversationId = ? " +
                "AND participant in ('1','2','3') AND modelMessage IS NULL",
        ).use { statement ->
            statement.bindText(1, key)
            statement.step()
            Unit
        }
        20 -> {
            // A null argument fails this cast, so kind 20 needs a real string.
            val incoming = raw as String
            when {
                // A non-blank incoming string wins unless key is strictly longer, and equal
                // lengths keep incoming. With key "abc", incoming "ab" gives "abc" and incoming
                // "xyz" gives "xyz". Blank or empty incoming is appended to key.
                incoming.isNotBlank() -> if (incoming.length >= key.length) incoming else key
                else -> key + incoming
            }
        }
        else -> (raw as AnnotatedString.Builder).append(AnnotatedString.fromHtml(key))
    }

    /**
     * Same column lookup and mapping as kinds 10, 12 and 13, but it matches `key` against the `id`
     * column. It returns null when no row has that id.
     */
    private fun readMessageById(connection: SQLiteConnection): MessageEntity? =
        connection.prepare("SELECT * FROM message WHERE id = ?").use { statement ->
            statement.bindText(1, key)
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
            val messageIdIndex = getColumnIndexOrThrow(statement, "messageId")
            val participantIndex = getColumnIndexOrThrow(statement, "participant")
            val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
            val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val replyToMessageIdIndex = getColumnIndexOrThrow(statement, "replyToMessageId")
            val messageStatusIndex = getColumnIndexOrThrow(statement, "messageStatus")
            val suggestionsIndex = getColumnIndexOrThrow(statement, "suggestions")
            val errorTextIndex = getColumnIndexOrThrow(statement, "errorText")
            if (statement.step()) {
                statement.readEntityRow(
                    idIndex, userIdIndex, conversationIdIndex, messageIdIndex,
                    participantIndex, modelMessageIndex, userMessageIndex,
                    createTimeIndex, updateTimeIndex, replyToMessageIdIndex,
                    messageStatusIndex, suggestionsIndex, errorTextIndex,
                )
            } else {
                null
            }
        }

    /**
     * Maps the row the statement currently points at, so it may only be called after `step()` has
     * returned true. The column positions come from the caller. `participant` is read as an
     * integer and converted by `toParticipant`, and `MiscHelpers` is the same object as
     * `BufferRecord` through the import alias. `messageStatus` is converted from its stored code
     * by `messageStatusFromCode`, and the `suggestions` text is split by `splitNonBlank`. `id`,
     * `conversationId`, `messageId`, `participant` and the two times are read without a null
     * check.
     */
    private fun SQLiteStatement.readEntityRow(
        idIndex: Int,
        userIdIndex: Int,
        conversationIdIndex: Int,
        messageIdIndex: Int,
        participantIndex: Int,
        modelMessageIndex: Int,
        userMessageIndex: Int,
        createTimeIndex: Int,
        updateTimeIndex: Int,
        replyToMessageIdIndex: Int,
        messageStatusIndex: Int,
        suggestionsIndex: Int,
        errorTextIndex: Int,
    ): MessageEntity = MessageEntity(
        id = getText(idIndex),
        userId = if (isNull(userIdIndex)) null else getText(userIdIndex),
        conversationId = getText(conversationIdIndex),
        messageId = getText(messageIdIndex),
        participant = MiscHelpers.toParticipant(getLong(participantIndex).toInt()),
        modelMessage = if (isNull(modelMessageIndex)) null else getText(modelMessageIndex)?.let(ModelMessageConverter::deserializeModelMessage),
        userMessage = if (isNull(userMessageIndex)) null else getText(userMessageIndex)?.let(BufferRecord::deserializeUserMessage),
        createTime = getLong(createTimeIndex),
        updateTime = getLong(updateTimeIndex),
        replyToMessageId = if (isNull(replyToMessageIdIndex)) null else getText(replyToMessageIdIndex),
        messageStatus = if (isNull(messageStatusIndex)) null else BufferRecord.messageStatusFromCode(getLong(messageStatusIndex).toInt()),
        suggestions = if (isNull(suggestionsIndex)) null else getText(suggestionsIndex)?.let(MiscHelpers::splitNonBlank),
        errorText = if (isNull(errorTextIndex)) null else getText(errorTextIndex),
    )
}

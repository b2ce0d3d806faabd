/*
 * Holds one of two deferred jobs, picked by the constructor and run later through invoke. The
 * conversation constructor sets kind 0 and runs a fixed message SELECT against the object passed
 * to invoke, mapping rows to MessageEntity the same way EntityListQuery does. The style
 * constructor sets kind 1 and builds TextLayoutArgs from the LayoutResult passed to invoke,
 * handing them to a2.f_2.c.
 */
package app.database.mapping

import app.converters.ModelMessageConverter
import app.helpers.MiscHelpers
import app.records.BufferRecord
import app.text.DecorationStyle
import app.text.LayoutResult
import app.text.TextLayoutArgs
import com.talvono.ai.core.database.model.MessageEntity

/**
 * 按 [kind] 执行：
 * 0 查询指定对话中自给定时间起、messageId 以 "local_" 开头的消息，按创建时间倒序返回；
 * 1 根据布局结果与样式创建 [TextLayoutArgs]，交给 a2.f_2.c 处理。
 */
class MessageListQuery : co.k_2 {
    /**
     * For kind 0, argument is the conversation id and longArgument is the lower createTime bound.
     * For kind 1, argument is a DecorationStyle and longArgument is the fallback color value. Only
     * the two constructors set kind.
     */
    @JvmField val kind: Int
    @JvmField val argument: Any?
    @JvmField val longArgument: Long

    constructor(conversationId: String, since: Long, dao: MessageDaoImpl) {
        kind = 0
        argument = conversationId
        longArgument = since
    }

    constructor(style: DecorationStyle, fallback: Long) {
        kind = 1
        argument = style
        longArgument = fallback
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val conversationId = argument as String
                val since = longArgument
                val connection = value as t9.a_2
                // In LIKE, "_" matches any single character, so 'local_%' also accepts ids such as
                // "localX9". LIKE also ignores ASCII case by default. createTime >= ? includes
                // rows at exactly the given time.
                val statement = connection.W(
                    "SELECT * FROM message WHERE conversationId = ? AND messageId LIKE 'local_%' AND createTime >= ? ORDER BY createTime DESC"
                )
                val result = ArrayList<MessageEntity>()
                try {
                    statement.r(1, conversationId)
                    statement.c(2, since)
                    // Each column is looked up by name once, before stepping, and the results are
                    // reused as positions for every row.
                    val idIdx = fo.a_2.r(statement, "id")
                    val userIdIdx = fo.a_2.r(statement, "userId")
                    val convIdIdx = fo.a_2.r(statement, "conversationId")
                    val msgIdIdx = fo.a_2.r(statement, "messageId")
                    val participantIdx = fo.a_2.r(statement, "participant")
                    val modelMessageIdx = fo.a_2.r(statement, "modelMessage")
                    val userMessageIdx = fo.a_2.r(statement, "userMessage")
                    val createTimeIdx = fo.a_2.r(statement, "createTime")
                    val updateTimeIdx = fo.a_2.r(statement, "updateTime")
                    val replyToIdx = fo.a_2.r(statement, "replyToMessageId")
                    val statusIdx = fo.a_2.r(statement, "messageStatus")
                    val suggestionsIdx = fo.a_2.r(statement, "suggestions")
                    val errorIdx = fo.a_2.r(statement, "errorText")
                    // Rows arrive newest first because of ORDER BY createTime DESC, and the list
                    // keeps that order. No matching rows gives an empty list.
                    while (statement.step()) {
                        result.add(
                            MessageEntity(
                                statement.M(idIdx),
                                if (statement.isNull(userIdIdx)) null else statement.M(userIdIdx),
                                statement.M(convIdIdx),
                                statement.M(msgIdIdx),
                                MiscHelpers.toParticipant(statement.getLong(participantIdx).toInt()),
                                if (statement.isNull(modelMessageIdx)) null else ModelMessageConverter.deserializeModelMessage(statement.M(modelMessageIdx)),
                                if (statement.isNull(userMessageIdx)) null else BufferRecord.deserializeUserMessage(statement.M(userMessageIdx)),
                                statement.getLong(createTimeIdx),
                                statement.getLong(updateTimeIdx),
                                if (statement.isNull(replyToIdx)) null else statement.M(replyToIdx),
                                if (statement.isNull(statusIdx)) null else BufferRecord.messageStatusFromCode(statement.getLong(statusIdx).toInt()),
                                if (statement.isNull(suggestionsIdx)) null else MiscHelpers.splitNonBlank(statement.M(suggestionsIdx)),
                                if (statement.isNull(errorIdx)) null else statement.M(errorIdx)
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                result
            }
            else -> {
                val style = argument as DecorationStyle
                val layoutResult = value as LayoutResult
                val boxes = layoutResult.boxes
                val lines = layoutResult.lines
                // Kind 1 requires a color; a null color throws NullPointerException here.
                val color = style.color!!
                // For example, a value of 7 passes through unchanged, while 16 with a fallback of
                // 42 resolves to 42.
                val colorValue = color.a
                // 值为 16L 时改用构造时传入的 [longArgument]
                val resolved = if (colorValue == 16L) longArgument else colorValue
                val width = style.width
                // Boxes and lines come straight from the layout result and width is copied from
                // the style. Only the color value can be swapped.
                val args = TextLayoutArgs(boxes, lines, resolved, width)
                a2.f_2.c(w1.j_2.b, args)
            }
        }
    }
}

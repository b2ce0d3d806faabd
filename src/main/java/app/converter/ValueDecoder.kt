/*
 * Maps one input value to one output through a single invoke, and the integer variant fixed at
 * construction picks the branch. Many branches rebuild an object from a list of saved slots: each
 * slot goes through a restorer taken from f3.j0_2 or f3.q_2, and the unwrapped results feed a
 * constructor. Other branches read one property, only check the input type, or throw. Two branches
 * run SQL on a SQLiteConnection, one reading a conversation row and one deleting message rows, and
 * another logs a DataStore corruption and returns a fixed value.
 */
package app.converter

import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talvono.ai.core.database.dao.ConversationDao
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.core.database.model.ModelMessage
import com.talvono.ai.core.database.model.UserMessage
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import com.talvono.ai.feature.conversation.ui.userinput.userInputSemanticsKey
import content.ContentPart
import content.TypedContentPart
import g0.n2_2
import modelmessage.ModelMessageJson
import usermessage.UserMessageJson

/**
 * One function object for several small lambdas; [variant] selects which one runs.
 */
class ValueDecoder(@JvmField val variant: Int) : (Any?) -> Any? {

    /**
     * Fixes the variant at 25, the branch that reads a conversation row; the dao argument is not
     * stored.
     */
    constructor(dao: ConversationDao) : this(25)

    /**
     * The variant is read on every call, so one instance always takes the same branch; an input of
     * the wrong type fails with ClassCastException at its cast, and a null reaching a !! throws
     * NullPointerException.
     */
    override fun invoke(o: Any?): Any? {
        when (variant) {
            // Variants 0, 1, 7, 8 and 10 each map a single Int with no other checks.
            0 -> return q3.h_2(o as Int)
            1 -> return q3.g_2(o as Int)
            2 -> {
                val text = o as String?
                return f3.u0_2(text!!)
            }
            3 -> {
                val text = o as String?
                return f3.t0_2(text!!)
            }
            4 -> {
                // Expects at least nine slots. Slots 0, 1, 2 and 7 use a restorer's c and must be
                // non-null. Slots 3 to 6 and 8 use a restorer's d and treat both false and null as
                // absent.
                val list = o as List<*>
                val item0 = list[0]
                val value0 = if (item0 != null) f3.j0_2.s.c.invoke(item0) as q3.j_2 else null
                val part0 = value0!!.a
                val item1 = list[1]
                val value1 = if (item1 != null) f3.j0_2.t.c.invoke(item1) as q3.l else null
                val part1 = value1!!.a
                val item2 = list[2]
                val value2 = if (item2 != null) f3.j0_2.x.c.invoke(item2) as r3.n_2 else null
                val part2 = value2!!.a
                val item3 = list[3]
                val value3 = if (item3 == false || item3 == null) null
                else (f3.j0_2.m.d as (Any) -> Any?).invoke(item3) as q3.p_2
                val item4 = list[4]
                val value4 = if (item4 == false || item4 == null) null
                else (f3.q_2.b.d as (Any) -> Any?).invoke(item4) as f3.c0_2
                val item5 = list[5]
                val value5 = if (item5 == false || item5 == null) null
                else (f3.j0_2.C.d as (Any) -> Any?).invoke(item5) as q3.i_2
                val item6 = list[6]
                val value6 = if (item6 == false || item6 == null) null
                else (f3.q_2.d.d as (Any) -> Any?).invoke(item6) as q3.e_2
                // Unlike slots 3, 4, 5 and 8, slot 6 is unwrapped to its a, so only a present
                // value gets past this line.
                val part6 = value6!!.a
                val item7 = list[7]
                val value7 = if (item7 != null) f3.j0_2.u.c.invoke(item7) as q3.d_2 else null
                val part7 = value7!!.a
                val item8 = list[8]
                val value8 = if (item8 == false || item8 == null) null
                else (f3.q_2.e.d as (Any) -> Any?).invoke(item8) as q3.r_2
                // Only the unwrapped a of slots 0, 1, 2, 6 and 7 is passed; slots 3, 4, 5 and 8 go
                // in whole and may be null.
                return f3.z_2(part0, part1, part2, value3, value4, value5, part6, part7, value8)
            }
            5 -> {
                // Reads slots 0 to 4 and 6 to 13; slot 5 is never read, and null takes its place
                // in the k0_2 call.
                val list = o as List<*>
                val item0 = list[0]
                // `false` stands for the unspecified color, an Int for an ARGB value
                val value0 = if (item0 != null) {
                    if (item0 == false) d2.r_2(d2.r_2.h) else d2.r_2(d2.i0_2.c(item0 as Int))
                } else {
                    null
                }
                val part0 = value0!!.a
                val item1 = list[1]
                // The same restorer decodes both slot 1 and slot 7.
                val unitRestorer = f3.j0_2.x.c
                val value1 = if (item1 != null) unitRestorer.invoke(item1) as r3.n_2 else null
                val part1 = value1!!.a
                val item2 = list[2]
                val value2 = if (item2 == false || item2 == null) null
                else (f3.j0_2.n.d as (Any) -> Any?).invoke(item2) as j3.l
                val item3 = list[3]
                val value3 = if (item3 == false || item3 == null) null
                else (f3.j0_2.v.d as (Any) -> Any?).invoke(item3) as j3.j_2
                val item4 = list[4]
                val value4 = if (item4 == false || item4 == null) null
                else (f3.j0_2.w.d as (Any) -> Any?).invoke(item4) as j3.k_2
                val item6 = list[6]
                // Slot 6 is a plain string kept as it is, with null allowed.
                val text6 = if (item6 != null) item6 as String else null
                val item7 = list[7]
                val value7 = if (item7 != null) unitRestorer.invoke(item7) as r3.n_2 else null
                val part7 = value7!!.a
                val item8 = list[8]
                val value8 = if (item8 == false || item8 == null) null
                else (f3.j0_2.o.d as (Any) -> Any?).invoke(item8) as q3.a_2
                val item9 = list[9]
                val value9 = if (item9 == false || item9 == null) null
                else (f3.j0_2.l.d as (Any) -> Any?).invoke(item9) as q3.o_2
                val item10 = list[10]
                val value10 = if (item10 == false || item10 == null) null
                else (f3.j0_2.A.d as (Any) -> Any?).invoke(item10) as m3.b_2
                val item11 = list[11]
                val value11 = if (item11 != null) {
                    // Slot 11 follows the same color rule as slot 0: false gives d2.r_2.h, and an
                    // Int goes through d2.i0_2.c, so a saved 0 becomes d2.r_2(d2.i0_2.c(0)).
                    if (item11 == false) d2.r_2(d2.r_2.h) else d2.r_2(d2.i0_2.c(item11 as Int))
                } else {
                    null
                }
                val part11 = value11!!.a
                val item12 = list[12]
                val value12 = if (item12 == false || item12 == null) null
                else (f3.j0_2.k.d as (Any) -> Any?).invoke(item12) as q3.k_2
                val item13 = list[13]
                val value13 = if (item13 == false || item13 == null) null
                else (f3.j0_2.q.d as (Any) -> Any?).invoke(item13) as d2.l0_2
                // Passes fifteen arguments in slot order, with null for the unread slot 5 and a
                // fixed last argument.
                return f3.k0_2(
                    part0, part1, value2, value3, value4, null, text6, part7,
                    value8, value9, value10, part11, value12, value13, 49184
                )
            }
            6 -> {
                val list = o as List<*>
                // Slot 0 is a required Boolean. Slot 1 treats false or null as absent, but its a
                // is then required, so only a present value yields an f3.c0_2.
                val flag = list[0] as Boolean?
                val booleanValue = flag!!
                val item1 = list[1]
                val value1 = if (item1 == false || item1 == null) null
                else (f3.q_2.c.d as (Any) -> Any?).invoke(item1) as f3.n_2
                return f3.c0_2(value1!!.a, booleanValue)
            }
            7 -> return f3.n_2(o as Int)
            8 -> return q3.e_2(o as Int)
            9 -> {
                val list = o as List<*>
                val item0 = list[0]
                val value0 = if (item0 == false || item0 == null) null
                else (f3.q_2.f.d as (Any) -> Any?).invoke(item0) as q3.q_2
                val part0 = value0!!.a
                val flag = list[1] as Boolean?
                return q3.r_2(part0, flag!!)
            }
            10 -> return q3.q_2(o as Int)
            // Saves the enum by its name string; variant 12 returns its input unchanged once the
            // type check passes.
            11 -> return (o as ShortcutWritingRequirement).name
            12 -> return o as ShortcutWritingType
            // Calls b with userInputSemanticsKey and true on the receiver, then returns Unit.
            13 -> {
                (o as d3.r_2).b(userInputSemanticsKey, true)
                return Unit
            }
            14 -> {
                // Variants 14, 15 and 28 only check the input type; 14 and 15 return Unit, and 28
                // returns null.
                o as Boolean
                return Unit
            }
            15 -> {
                o as f3.p0_2
                return Unit
            }
            // Variants 16 to 20 all throw whatever a0.h_2.h builds from the input, so they never
            // return.
            16 -> throw a0.h_2.h(o)
            17 -> throw a0.h_2.h(o)
            18 -> throw a0.h_2.h(o)
            19 -> throw a0.h_2.h(o)
            20 -> throw a0.h_2.h(o)
            // Variants 21, 22 and 23 each read one field of an n2_2.
            21 -> return (o as n2_2).e
            22 -> return (o as n2_2).c
            23 -> return (o as n2_2).f
            24 -> {
                val part = o as ContentPart
                // True for every part except a TypedContentPart whose value type is "text": a text
                // part gives false, and a typed part of any other type, or any other ContentPart,
                // gives true.
                return !(part is TypedContentPart && part.value.type == "text")
            }
            25 -> {
                val connection = o as SQLiteConnection
                // Ordering by updateTime ascending with LIMIT 1 returns at most one row, the one
                // with the smallest updateTime.
                val statement = connection.prepare("SELECT * FROM conversation ORDER BY updateTime ASC LIMIT 1")
                try {
                    // Column indexes are resolved before stepping, so a missing column throws even
                    // when the table is empty.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val ownerIdIndex = getColumnIndexOrThrow(statement, "ownerId")
                    val userMessageIndex = getColumnIndexOrThrow(statement, "userMessage")
                    val modelMessageIndex = getColumnIndexOrThrow(statement, "modelMessage")
                    val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
                    val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
                    val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
                    // With no row to read, the caller gets null instead of an entity.
                    if (!statement.step()) {
                        return null
                    }
                    val id = statement.getText(idIndex)
                    // ownerId, userMessage and modelMessage are checked with isNull first; id,
                    // createTime, updateTime and conversationId are read directly.
                    val ownerId = if (statement.isNull(ownerIdIndex)) null else statement.getText(ownerIdIndex)
                    val userMessageJson =
                        if (statement.isNull(userMessageIndex)) null else statement.getText(userMessageIndex)
                    // Each message column holds JSON text, decoded by its own decoder only when
                    // the column is not null.
                    val userMessage: UserMessage? =
                        if (userMessageJson == null) null else UserMessageJson.decode(userMessageJson)
                    val modelMessageJson =
                        if (statement.isNull(modelMessageIndex)) null else statement.getText(modelMessageIndex)
                    val modelMessage: ModelMessage? =
                        if (modelMessageJson == null) null else ModelMessageJson.decode(modelMessageJson)
                    val createTime = statement.getLong(createTimeIndex)
                    val updateTime = statement.getLong(updateTimeIndex)
                    val conversationId = statement.getText(conversationIdIndex)
                    return ConversationEntity(
                        id, ownerId, userMessage, modelMessage, createTime, updateTime, conversationId
                    )
                } finally {
                    // Runs on every exit, including the early null return and a decode exception,
                    // so the prepared statement is always closed.
                    statement.close()
                }
            }
            26 -> {
                val connection = o as SQLiteConnection
                // Steps once, which is enough for a DELETE to run; the number of affected rows is
                // not read.
                val statement = connection.prepare("DELETE FROM message WHERE conversationId = ''")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            27 -> {
                val ex = o as CorruptionException
                // Logs the corruption as a warning under the FirebaseSessions tag with the
                // exception attached, then returns the fixed kj.f_2.c instead of rethrowing.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                return kj.f_2.c
            }
            28 -> {
                o as Int
                return null
            }
            else -> {
                // Any variant outside 0 to 28, including a negative one, lands here and builds a
                // b_2 from the first two list slots, both of which must be Int.
                val list = o as List<*>
                return androidx.compose.foundation.lazy.b_2(list[0] as Int, list[1] as Int)
            }
        }
    }
}

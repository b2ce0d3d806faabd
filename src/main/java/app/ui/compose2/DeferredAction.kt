/*
 * Packs a deferred call into a Function0 whose kind chooses what invoke does with target and
 * argument. Kinds 0 to 2 pass argument to target as a one-argument callback and return Unit. Kind
 * 3 runs a reading loop and reports its outcome to the connection, and kind 4 stores target into
 * argument. Kinds 5 and 6 build values from argument, and any other kind builds a message query
 * for a conversation. Each kind casts target and argument to its own types, so a mismatch fails
 * with ClassCastException when invoke runs.
 */
package app.ui.compose2

import android.net.Uri
import app.data.binding.ArgumentBinder
import app.data.dao.ObservedQuery
import app.data.query.BoundQuery
import com.talvono.ai.core.database.model.WeatherLocation
import com.talvono.ai.feature.conversation.ConversationViewModel
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType
import i1.u0_2
import java.io.IOException
import java.util.Collections
import okhttp3.internal.http2.ErrorCode

class DeferredAction(val kind: Int, val target: Any?, val argument: Any?) : Function0<Any?> {
    // Takes target and argument in swapped order
    constructor(kind: Int, argument: Any?, target: Any?, swapped: Boolean) : this(kind, target, argument)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as Function1<WeatherLocation?, Any?>).invoke((argument as WeatherLocation?))
                Unit
            }
            1 -> {
                (target as Function1<ShortcutWritingType?, Any?>).invoke((argument as ShortcutWritingType?))
                Unit
            }
            2 -> {
                (target as Function1<Uri?, Any?>).invoke((argument as Uri?))
                Unit
            }
            3 -> {
                val connection = argument as hs.n_2
                val reader = target as hs.r_2
                var connectionErrorCode = ErrorCode.INTERNAL_ERROR
                var streamErrorCode = ErrorCode.INTERNAL_ERROR
                var errorException: IOException? = null
                try {
                    // The first call, with true, must return true, or the block fails with an
                    // IOException. Later calls, with false, repeat until one returns false.
                    if (!reader.a(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.a(false, this)) {
                    }
                    // This is reached only when the loop ends without throwing, so a clean end
                    // reports NO_ERROR for the connection and CANCEL for streams.
                    connectionErrorCode = ErrorCode.NO_ERROR
                    streamErrorCode = ErrorCode.CANCEL
                } catch (e: IOException) {
                    errorException = e
                    // Any IOException, including the missing-preface one, sets PROTOCOL_ERROR on
                    // both codes and keeps the exception for the report.
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR
                } finally {
                    // This runs on every exit. An exception other than IOException leaves both
                    // codes at INTERNAL_ERROR with a null exception, and it still propagates after
                    // connection.a and bs.e_2.b(reader) have run.
                    connection.a(connectionErrorCode, streamErrorCode, errorException)
                    bs.e_2.b(reader)
                }
                Unit
            }
            4 -> {
                (argument as u0_2).setValue(target)
                Unit
            }
            5 -> {
                val attributes = jq.a0_2.d
                val typeConstructor = (argument as wo.f_2).y()
                val arguments = Collections.EMPTY_LIST
                val scopeFactory = d1.t0_2(this, 4)
                val storageManager = iq.i_2.e
                kotlin.reflect.jvm.internal.impl.types.d_2.d(
                    kotlin.reflect.jvm.internal.impl.resolve.scopes.b_2(storageManager, scopeFactory),
                    arguments,
                    attributes,
                    typeConstructor,
                    false
                )
            }
            6 -> {
                val result = rq.e_2()
                // The result collects one entry per element of argument.k(), each built with
                // target, in iteration order.
                for (parameter in (argument as wo.r_2).k()) {
                    result.add(parameter.f_3(target as kotlin.reflect.jvm.internal.impl.types.h_2))
                }
                result
            }
            else -> {
                val repository = (target as ConversationViewModel).messageRepository
                val conversationId = argument as String?
                val id = conversationId ?: ""
                val dao = repository.messageDao
                val binder = ArgumentBinder(id, 17)
                // The query lists the conversation's messages newest first by createTime. The
                // tables array names message as the table it reads.
                val query = BoundQuery("SELECT * FROM message WHERE conversationId = ? ORDER BY createTime DESC", binder)
                val database = dao.database
                val tables = arrayOf("message")
                ObservedQuery(query, dao, database, tables, 1)
            }
        }
    }
}

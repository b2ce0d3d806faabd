package functions

import androidx.sqlite.SQLiteConnection

/**
 * Room DAO bodies that capture no argument, selected by [kind]. 26 deletes every message stored
 * without a conversation id (the body of app.converter.ValueDecoder variant 26, a merged lambda
 * class that stays out of the build). No other kind is used.
 */
class NoArgLambda(private val kind: Int) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        check(kind == 26) { "unknown kind $kind" }
        connection.prepare("DELETE FROM message WHERE conversationId = ''").use { it.step() }
    }
}

/*
 * Calls an erased-type callback as chosen by kind: 0 passes a String and returns Unit, 1 passes a
 * scaled Long, and other kinds pass the callback on with a fresh counter id.
 */
package app.conversation.shortcut

class CallbackAdapter(
    val delegate: (Nothing) -> Any?,
    val kind: Int,

    ) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(value: Any?): Any? {
        val callback = delegate as (Any?) -> Any?
        return when (kind) {
            0 -> {
                callback(value as String)
                Unit
            }

            1 -> {
                // Division truncates, so 2_500_000 gives 2 and anything under 1_000_000 gives 0.
                callback(((value as Number).toLong()) / 1_000_000L)
            }

            else -> {
                val invalid = value as androidx.compose.runtime.snapshots.a_2
                // Takes the next id from the shared counter while holding its lock.
                val id = synchronized(u1.i_2.c) {
                    val next = u1.i_2.e
                    u1.i_2.e = next + 1
                    next
                }
                u1.e_2(id, invalid, callback)
            }
        }
    }
}

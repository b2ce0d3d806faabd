/*
 * Adapts a callback that takes two arguments to a one-argument call, supplying the second argument
 * by kind: false for kind 0, a value computed from the receiver for kind 1, and an empty list for
 * any other kind.
 */
package app.conversation.shortcut

class ShortcutPromptHandler(val kind: Int, val callback: (Any?, Any?) -> Unit) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> callback(p1 as String, false)
        1 -> (p1 as y.d_2).run {
            val value = (e as i1.z1_2<*>).value
            callback(value, y.a_2.j.b.invoke(f))
        }

        else -> callback(p1 as String, emptyList<String>())
    }
}

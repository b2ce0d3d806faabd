/*
 * Dispatches on the integer kind fixed at construction; mapper and source hold that kind's
 * captured values and are cast only when used, so each kind must be built with the types its
 * branch expects or a ClassCastException follows. As a one-argument function it handles several
 * jobs: mapping a list index to a key, placing a layout child, removing a continuation from a
 * shared list under a lock, handling key events for selection and focus, taking a new id under a
 * lock, forwarding a pair, and cancelling a Call. As an OkHttp Callback it resumes the
 * continuation held in source with the response or the failure.
 */
package app.conversation.shortcut

import androidx.compose.foundation.text.HandleState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.converter.ValueDecoder
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import x2.e1_2

class CallbackDispatcher(val kind: Int, val mapper: Any?, val source: Any?) : Function1<Any?, Any?>, Callback {

    /**
     * Kinds 0 and 1 behave the same: p1 is an index into source, and the element at that index is
     * passed to the decoder; an index outside the list throws.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (mapper as ValueDecoder).invoke((source as List<*>)[(p1 as Number).toInt()])
        1 -> (mapper as ValueDecoder).invoke((source as List<*>)[(p1 as Number).toInt()])

        // Places the child 16 dp below mapper's reference and above source's reference, centred
        // horizontally in the parent.
        2 -> (p1 as ConstrainScope).run {
            top.linkTo((mapper as ConstrainedLayoutReference).bottom, 16.dp)
            bottom.linkTo((source as ConstrainedLayoutReference).top)
            centerHorizontallyTo(parent)
        }

        3 -> {
            // The index is passed along with the element it selects, so the lambda gets both
            // position and value.
            val index = (p1 as Number).toInt()
            (mapper as ConversationScreenLambda).invoke(index, (source as List<*>)[index])
        }

        4 -> {
            val owner = mapper as bc.a_2
            // The removal runs while holding owner.d, so it is serialised with any other code that
            // locks the same object; the branch yields Unit whether or not the continuation was
            // present.
            synchronized(owner.d) {
                (owner.b_4 as ArrayList<Any?>).remove(source as CancellableContinuation<*>)
            }
            Unit
        }

        5 -> {
            // a released back key clears the selection while selection handles are shown
            val keyEvent = (p1 as o2.b_2).a
            if ((mapper as p0.k0_2).a() == HandleState.Selection && keyEvent.keyCode == 4) {
                if (o2.c_2.c(keyEvent) == 1) {
                    (source as androidx.compose.foundation.text.selection.j_2).i(null)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        6 -> {
            // D-pad keys of a physical device move the focus or show the keyboard
            val keyEvent = (p1 as o2.b_2).a
            val focusManager = mapper as androidx.compose.ui.focus.b_2
            val device = keyEvent.device
            var handled = false
            // The key counts only when a device is attached and supports the checked source, the
            // device is not virtual unless the event comes from the one accepted source, the event
            // type check returns 2, and the event source is not the excluded one; otherwise
            // handled stays false.
            if (device != null && device.supportsSource(513) &&
                (!device.isVirtual || keyEvent.source == 33554433) &&
                o2.c_2.c(keyEvent) == 2 && keyEvent.source != 257
            ) {
                // Each of the first four key codes asks the focus manager to move in its own
                // direction code and reports whether focus moved; code 23 calls the keyboard
                // controller when one exists and counts as handled even when none does.
                if (p0.r_2.i(19, keyEvent)) {
                    handled = (focusManager as androidx.compose.ui.focus.c_2).i(5, true)
                } else if (p0.r_2.i(20, keyEvent)) {
                    handled = (focusManager as androidx.compose.ui.focus.c_2).i(6, true)
                } else if (p0.r_2.i(21, keyEvent)) {
                    handled = (focusManager as androidx.compose.ui.focus.c_2).i(3, true)
                } else if (p0.r_2.i(22, keyEvent)) {
                    handled = (focusManager as androidx.compose.ui.focus.c_2).i(4, true)
                } else if (p0.r_2.i(23, keyEvent)) {
                    val keyboardController: e1_2? = (source as p0.k0_2).c
                    if (keyboardController != null) {
                        (keyboardController as x2.n0_2).b()
                    }
                    handled = true
                }
            }
            handled
        }

        7 -> {
            val invalid = p1 as androidx.compose.runtime.snapshots.a_2
            // The counter is read and incremented under the lock, so concurrent callers get
            // distinct ids; the postfix form hands out the value before the increment.
            val id = synchronized(u1.i_2.c) {
                u1.i_2.e++
            }
            u1.b_2(id, invalid, mapper as ((Any?) -> Unit)?, source as ((Any?) -> Unit)?)
        }

        8 -> {
            val second = p1 as to.c_2
            (mapper as vp.j_2).d(source as to.c_2, second)
            Unit
        }

        else -> (p1 as Throwable).run {
            try {
                (mapper as Call).cancel()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Failures of a call that was cancelled are dropped, so the continuation in source is not
        // resumed for them.
        if (call.isCanceled()) return
        (source as CancellableContinuation<Response>).resumeWith(Result.failure(e))
    }

    /**
     * The Response is handed to the resumed coroutine unclosed, so that side owns its body and
     * must close it.
     */
    override fun onResponse(call: Call, response: Response) {
        (source as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }
}

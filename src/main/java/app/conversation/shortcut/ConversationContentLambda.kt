/*
 * Renders one lazy-list item picked by kind. Kind 0 shows an image preview for the Uri at index
 * p1, and kind 1 shows a library row for the item at p1. Kind 2 hands items and a field of extra
 * to another composable, and other kinds draw a label chosen from extra.
 */
package app.conversation.shortcut

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.library.LibraryItem
import app.conversation.library.LibraryItemRow
import app.ui.compose2.DeferredAction

class ConversationContentLambda(
    val kind: Int,
    val items: Any,
    val extra: Any,

    ) : (Any?, Any?, Composer, Int) -> Unit {
    @Override
    override fun invoke(p0: Any?, p1: Any?, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val index = p1 as Int
                with(items as ArrayList<Uri>) {
                    get(index).let {
                        ImagePreviewItem(it, DeferredAction(2, extra, it))
                    }
                }
            }

            1 -> {
                val index = p1 as Int
                with(items as List<LibraryItem>) {
                    get(index).let { item ->
                        LibraryItemRow(item, DeferredAction(4, item, extra as MutableState<*>))
                    }
                }
            }

            2 -> {
                ne.c_2.a(items as xj.j0_2, (extra as wj.i_2).c, p2, 0)
            }

            else -> {
                val index = (p0 as Number).toInt()
                val value = (p1 as Number).toInt()
                val scope = items as xj.j0_2
                val labels = extra as Array<(Int) -> String>
                // The index wraps around the label array: index 5 with 3 labels uses labels[2],
                // and an empty array throws on the modulo.
                xj.i0_2.b(scope, labels[index % labels.size](value), null, null, 0, false, 0, p2, 0)
            }
        }
    }
}

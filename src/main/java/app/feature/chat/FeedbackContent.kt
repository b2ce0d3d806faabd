/*
 * Draws one of two bodies, chosen by the variant, and both bodies use the shared state. The chip
 * row reads the state as the selected category's value and passes it to each CategoryClick. The
 * list body passes the state to ListContent and shows DialogContent while the state holds a
 * DialogData, with dismiss and confirm built as StateCallbacks on that same state. A handler or
 * content object is built only when impl.M() gives back i1.l.a or its input changed. Otherwise the
 * object M returned is passed on unchanged.
 */
package app.feature.chat

import app.action.CategoryClick
import app.content.ListContent
import app.dialog.DialogContent
import app.dialog.DialogData
import app.state.StateCallback
import com.talvono.ai.feature.conversation.ui.feedback.FeedbackCategory
import g0.o1_2
import i1.f2_2
import i1.q_2
import i1.u0_2

/**
 * Composable content: variant 0 lays out one chip per feedback category,
 * any other variant shows the padded list together with its optional dialog.
 */
@Suppress("UNCHECKED_CAST")
class FeedbackContent(
    private val items: List<*>,
    private val state: u0_2<Any?>,
    private val variant: Int,
) : Function3<Any?, i1.m, Int, Unit> {
    override fun invoke(
        scope: Any?,
        composer: i1.m,
        changed: Int
    ) {
        when (variant) {
            0 -> {
                // Bits 0 and 4 of changed decide mustRun. A value of 16 gives false, while 0, 1 or
                // 17 give true.
                val mustRun = (changed and 0x11) != 16
                val impl = composer as q_2
                if (impl.R(changed and 1, mustRun)) {
                    for (category in items as List<FeedbackCategory>) {
                        val selectedCategory: f2_2<Any?> = state
                        val value = selectedCategory.value as Int?
                        val selected = value != null && value == category.value
                        val label = b.a_2.U(category.labelRes, impl)
                        val modifier = g0.b_2.A(w1.j_2.b, 5)
                        // A new CategoryClick is built and given to impl.k0 only when impl.d
                        // reports the ordinal as changed or M gave back i1.l.a.
                        val categoryChanged = impl.d(category.ordinal)
                        var onClick = impl.M()
                        if (categoryChanged || onClick === i1.l.a) {
                            onClick = CategoryClick(2, category, selectedCategory)
                            impl.k0(onClick)
                        }
                        FeedbackChip.categoryChip(selected, label, modifier, onClick as () -> Unit, impl, 384)
                    }
                } else {
                    impl.U()
                }
            }

            else -> {
                val padding = scope as o1_2
                var dirty = changed
                // When bits 1 and 2 are both clear, dirty gains 4 if impl.f(padding) is true and 2
                // otherwise. mustRun is false only when dirty & 0x13 equals 18, for example dirty
                // 18. A dirty of 2 or 4 gives true.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if ((composer as q_2).f(padding)) 4 else 2
                }
                val mustRun = (dirty and 0x13) != 18
                val impl = composer as q_2
                if (impl.R(dirty and 1, mustRun)) {
                    val modifier = g0.b_2.z(w1.j_2.b, padding)
                    val items = this.items
                    val itemsChanged = impl.h(items)
                    var content = impl.M()
                    val state = this.state
                    val empty = i1.l.a
                    if (itemsChanged || content === empty) {
                        // The content is rebuilt when impl.h(items) is true, so a changed list
                        // gets new content.
                        content = ListContent(items, state, 10)
                        impl.k0(content)
                    }
                    ne.e_2.d(modifier, null, null, false, null, null, null, false, null, content as (Any?) -> Any?, impl, 0, 510)
                    val value = state.value as DialogData?
                    if (value == null) {
                        // Each branch passes its own constant to impl.a0, and both branches end at
                        // impl.q(false).
                        impl.a0(807224186)
                    } else {
                        impl.a0(807224187)
                        var onDismiss = impl.M()
                        if (onDismiss === empty) {
                            // The dismiss and confirm callbacks depend only on state, so unlike
                            // the list content they are not rebuilt when items change.
                            onDismiss = StateCallback(state, 24)
                            impl.k0(onDismiss)
                        }
                        val dismiss = onDismiss as () -> Unit
                        var onConfirm = impl.M()
                        if (onConfirm === empty) {
                            onConfirm = StateCallback(state, 25)
                            impl.k0(onConfirm)
                        }
                        DialogContent.show(value, dismiss, onConfirm as () -> Unit, impl, 432)
                    }
                    impl.q(false)
                } else {
                    impl.U()
                }
            }
        }
    }
}

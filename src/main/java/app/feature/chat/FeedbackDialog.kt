package app.feature.chat

import android.content.Context
import app.action.ValueFactory
import app.restart.RecomposeAction
import com.talvono.ai.feature.conversation.ui.feedback.FeedbackCategory
import app.ui.screen.k0_2
import app.ui.screen.l0_2
import g0.a2_2
import i1.e1_2
import i1.q_2
import i1.u0_2
import on.r_2

/**
 * The list is stored once per composition and handed to FeedbackSheetContent in this order.
 */
val DEFAULT_CATEGORIES: List<*> = r_2.J(
    arrayOf(
        FeedbackCategory.NOT_UNDERSTAND,
        FeedbackCategory.INCORRECT_ANSWER,
        FeedbackCategory.NOT_HELP,
        FeedbackCategory.HARMFUL_UNSAFE,
        FeedbackCategory.OTHER
    )
)

/**
 * Shows the feedback form for the message [messageId].
 */
@Suppress("UNCHECKED_CAST")
fun FeedbackDialog(
    messageId: String?,
    onSendFeedback: (String?, Int?, String) -> Unit,
    onDismissRequest: () -> Unit,
    composer: i1.m,
    changed: Int,
) {
    val impl = composer as q_2
    impl.b0(1303277529)
    // Only messageId and onSendFeedback are checked here. Each adds one of two bits, so dirty
    // always carries one bit for each of them.
    val dirty = changed or (if (impl.f(messageId)) 32 else 16) or (if (impl.h(onSendFeedback)) 256 else 128)
    if (com.talvono.ai.R(dirty and 1, (dirty and 0x493) != 1170)) {
        val sheetState = androidx.compose.material3.j_2.f(6, 2, impl)
        var remembered = impl.M()
        val empty = i1.l.a
        if (remembered === empty) {
            // This starts as null, so no category is selected and the stored Int? stays null until
            // a value is written.
            remembered = androidx.compose.runtime.f_2.j(null)
            impl.k0(remembered)
        }
        val selectedCategory = remembered as u0_2<Any?>
        var textFactory = impl.M()
        if (textFactory === empty) {
            textFactory = ValueFactory(7)
            impl.k0(textFactory)
        }
        // textFactory is stored on the first pass and reused, so the text value always comes from
        // the same ValueFactory.
        val text = t1.k_2.c(arrayOf<Any>(), textFactory as () -> Any?, impl)
        var flag = impl.M()
        if (flag === empty) {
            flag = androidx.compose.runtime.f_2.j(java.lang.Boolean.FALSE)
            impl.k0(flag)
        }
        val flagState = flag as u0_2<Any?>
        var toggle = impl.M()
        if (toggle === empty) {
            toggle = androidx.compose.runtime.f_2.j(java.lang.Boolean.FALSE)
            impl.k0(toggle)
        }
        val toggleState = toggle as u0_2<Any?>
        var categories = impl.M()
        if (categories === empty) {
            categories = DEFAULT_CATEGORIES
            impl.k0(categories)
        }
        val list = categories as List<*>
        val context = impl.j(androidx.compose.ui.platform.h_2.b) as Context
        androidx.compose.material3.j_2.a(
            onDismissRequest, a2_2.n(w1.j_2.b, 3), sheetState, 0.0f, false, null,
            (impl.j(l0_2.a) as k0_2).G, 0L, 0.0f, 0L, null, null, null,
            q1.f_2.d(
                -173161285,
                FeedbackSheetContent(text, onSendFeedback, messageId, context, list, selectedCategory, toggleState),
                impl
            ),
            impl, 6, 8120
        )
    } else {
        impl.U()
    }
    val scope: e1_2? = impl.s()
    if (scope != null) {
        // RecomposeAction gets the original changed, not dirty, together with all three arguments.
        // Nothing is set when impl.s() returns null.
        scope.d = RecomposeAction(changed, 1, messageId, onSendFeedback, onDismissRequest)
    }
}

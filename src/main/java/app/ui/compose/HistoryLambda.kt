/*
 * Bundles eight callback bodies behind one three-argument function, picking the body by the kind
 * fixed at construction and casting the two captured values to what that body expects. Kinds 0, 1,
 * 2, 3 and 6 and the fallback branch treat p2 as a q_2 and p3 as an Int of flags, and do their
 * work only when composer.R accepts bit 0 and the derived changed test; otherwise they call U.
 * Kind 4 returns a Float snapping bound for a pager fling, kind 5 puts a typeface span on a text
 * range, and kind 7 forwards three values to a callback and then nulls a state value. A capture
 * that does not match its kind fails at the first cast with ClassCastException.
 */
package app.ui.compose

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection
import app.ui.compose.d_2
import app.ui.compose.g_2
import com.talvono.ai.R
import com.talvono.ai.core.database.model.ConversationEntity
import com.talvono.ai.feature.conversation.ConversationPager
import com.talvono.ai.feature.history.EditState
import app.ui.screen.e4_2
import app.ui.screen.k0_2
import app.ui.screen.l0_2
import app.ui.screen.m0_2
import app.ui.screen.p0_2
import app.ui.screen.r4_2
import app.ui.screen.s4
import g0.a2_2
import g0.o1_2
import g0.w_2
import i1.q_2
import i1.u0_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import l0.v_2
import on.r_2

/**
 * Holds a kind selector and two captured values that are never reassigned; any kind outside 0 to 7
 * runs the last branch.
 */
@Suppress("UNCHECKED_CAST")
class HistoryLambda(
    @JvmField val kind: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts p1, p2 and p3 itself; kind 4 returns its Float, and every other path
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = firstCapture as Function1<g_2, Any?>
                val colors = secondCapture as d_2
                val flags = p3 as Int
                // Example: flags 16 gives 16 and 0x11 = 16, so changed is false; flags 17 or 1
                // make it true, and bit 0 goes to R as its own argument.
                val changed = (flags and 0x11) != 16
                val composer = p2 as q_2
                if (composer.R(flags and 1, changed)) {
                    var remembered = composer.M()
                    // A new g_2 is built and passed to k0 only when the value read back is i1.l.a;
                    // otherwise the earlier instance is reused.
                    if (remembered === i1.l.a) {
                        remembered = g_2()
                        composer.k0(remembered)
                    }
                    val scope = remembered as g_2
                    // Clearing a before the builder runs keeps entries from an earlier call out of
                    // this one.
                    scope.a.clear()
                    builder.invoke(scope)
                    scope.a(colors, composer, 0)
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                val layoutDirection = firstCapture as LayoutDirection
                val content = secondCapture as androidx.compose.runtime.internal.a_2
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composer = p2 as q_2
                if (composer.R(flags and 1, changed)) {
                    i1.j_2.a(androidx.compose.ui.platform.o_2.n.a(layoutDirection), content, composer, 8)
                } else {
                    composer.U()
                }
                return Unit
            }
            2 -> {
                val context = firstCapture as Context
                val conversations = secondCapture as List<*>
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composer = p2 as q_2
                if (composer.R(flags and 1, changed)) {
                    val modifier = g0.b_2.E(a2_2.b(a2_2.c, 40f), 16f, 8f, 0.0f, 0.0f, 12)
                    val measurePolicy = w_2.a(g0.h_2.e, w1.c_2.n, composer, 6)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, modifier)
                    val factory = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    // The S flag chooses between k with the factory and n0, and the j_2 calls that
                    // follow then write the measure policy, local map, key hash and modifier in
                    // that order.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, localMap)
                    i1.j_2.q(composer, compositeKeyHash, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composer, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    // Header label: "today", "yesterday" or the plain date of the group
                    val updateTime = (kotlin.collections.a_2.q0(conversations) as ConversationEntity).updateTime
                    // The label comes only from the first element's updateTime; all three day
                    // strings use the same yyyy-MM-dd pattern, so string equality compares
                    // calendar days in the default time zone.
                    val locale = Locale.getDefault()
                    val updateDay = SimpleDateFormat("yyyy-MM-dd", locale).format(updateTime)
                    val yesterdayCalendar = Calendar.getInstance()
                    // Subtracting one day through Calendar handles month and year rollover, e.g.
                    // on the first of a month it gives the last day of the previous one.
                    yesterdayCalendar.add(Calendar.DATE, -1)
                    val yesterdayLocale = Locale.getDefault()
                    val yesterday = SimpleDateFormat("yyyy-MM-dd", yesterdayLocale).format(yesterdayCalendar.time)
                    val todayCalendar = Calendar.getInstance()
                    // Adding zero days keeps the current instant; today and yesterday are read
                    // each time this branch runs, so a label moves from today to yesterday only on
                    // a later run.
                    todayCalendar.add(Calendar.DATE, 0)
                    val todayLocale = Locale.getDefault()
                    val today = SimpleDateFormat("yyyy-MM-dd", todayLocale).format(todayCalendar.time)
                    val date = Date(updateTime)
                    val dateLocale = Locale.getDefault()
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", dateLocale)
                    // An updateTime on the current day matches the first test and one on the
                    // previous day the second; any other day, future ones included, shows the
                    // formatted date.
                    val label: String = if (updateDay == today) {
                        context.getString(R.string.feature_history_today)
                    } else if (updateDay == yesterday) {
                        context.getString(R.string.feature_history_yesterday)
                    } else {
                        dateFormat.format(date)
                    }
                    val textStyle = (composer.j(s4.a) as r4_2).n
                    e4_2.b(
                        label, null, (composer.j(l0_2.a) as k0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0,
                        0, 131066
                    )
                    composer.q(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            3 -> {
                val onClick = firstCapture as Function0<Unit>
                val editState = secondCapture as EditState
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composer = p2 as q_2
                if (composer.R(flags and 1, changed)) {
                    m0_2.c(onClick, null, false, null, null, q1.f_2.d(1295213799, p0_2(editState, 16), composer), composer, 1572864, 62)
                } else {
                    composer.U()
                }
                return Unit
            }
            4 -> {
                // Chooses the snapping bound for a pager fling
                val pagerState = firstCapture as l0.b_2
                val layoutDirection = secondCapture as LayoutDirection
                val flingVelocity = p1 as Float
                var lowerBound = p2 as Float
                val upperBound = p3 as Float
                // On horizontal pagers with a layout direction other than Ltr, the forward flag
                // from r_2.G is inverted so it follows that direction.
                var isForward = r_2.G(pagerState, flingVelocity)
                val orientation = pagerState.l().e
                val vertical = Orientation.Vertical
                var direction = 0
                if (orientation != vertical && layoutDirection != LayoutDirection.Ltr) {
                    isForward = !isForward
                }
                val pageSize = pagerState.l().b
                // A page size of zero gives a fraction of 0 instead of an infinite or NaN value.
                val offsetFraction: Float = if (pageSize == 0) {
                    0.0f
                } else {
                    r_2.t(pagerState) / pageSize
                }
                // toInt truncates toward zero, so the sign stays: 1.7 gives 0.7 and -1.7 gives
                // -0.7.
                val fractionalPart = offsetFraction - offsetFraction.toInt()
                val density = pagerState.q
                // Velocities at least as large in magnitude as the threshold from density.o0 set
                // direction 1 when positive and 2 when negative; slower ones leave 0.
                if (!(Math.abs(flingVelocity) < density.o0(androidx.compose.foundation.gestures.snapping.b_2.a))) {
                    direction = if (flingVelocity > 0.0f) 1 else 2
                }
                if (direction == 0) {
                    // Without a decisive velocity, a fractional part beyond 0.5 lets the forward
                    // flag decide; otherwise an offset at least the smaller of the converted
                    // distance and half of n, divided by n, uses the reverse flag; failing both,
                    // the bound nearer zero wins. Example: bounds -30 and 70 with a small offset
                    // keep -30.
                    if (if (Math.abs(fractionalPart) > 0.5f) isForward
                        else if (Math.abs(offsetFraction) >= Math.abs(Math.min(pagerState.q.o0(v_2.a), pagerState.n() / 2.0f) / pagerState.n())) !isForward
                        else !(Math.abs(lowerBound) < Math.abs(upperBound))
                    ) {
                        lowerBound = upperBound
                    }
                } else if (direction != 1) {
                    if (direction != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    // A fast positive fling takes upperBound, while a fast negative one keeps
                    // lowerBound as passed in.
                    lowerBound = upperBound
                }
                return lowerBound
            }
            5 -> {
                val spannable = firstCapture as Spannable
                val resolverHolder = secondCapture as be.c_2
                val spanStyle = p1 as f3.k0_2
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = spanStyle.f
                val styleWeight = spanStyle.c
                // A missing weight falls back to j3.l.d, a missing style to 0 and a missing
                // synthesis to 65535 before resolution.
                val fontWeight = styleWeight ?: j3.l.d
                val fontStyle = spanStyle.d
                val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                val fontSynthesis = spanStyle.e
                val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.a else 65535
                val intrinsics = resolverHolder.c as n3.c_2
                val result = (intrinsics.f as j3.f_2).b(fontFamily, fontWeight, fontStyleValue, fontSynthesisValue)
                val typeface: Typeface
                // A j3.v_2 result carries its Typeface in b; any other result is wrapped by ab.f_2
                // with the object previously in intrinsics.k, and that wrapper is stored back into
                // k before its d is read.
                if (result !is j3.v_2) {
                    val tracker = ab.f_2(result, intrinsics.k)
                    intrinsics.k = tracker
                    typeface = tracker.d as Typeface
                } else {
                    typeface = result.b as Typeface
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // start..end does not take the typeface.
                spannable.setSpan(i3.b_2(typeface, 1), start, end, 33)
            }
            6 -> {
                val holder = firstCapture as s8.g_2
                val item = secondCapture as s8.f_2
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composer = p2 as q_2
                if (composer.R(flags and 1, changed)) {
                    // The holder's b receives the item, this composer and a flags value of 0.
                    holder.b.invoke(item, composer, Integer.valueOf(0))
                } else {
                    composer.U()
                }
                return Unit
            }
            7 -> {
                val callback = firstCapture as Function3<String, Int?, String?, Any?>
                val state = secondCapture as u0_2
                val messageId = p1 as String
                val code = p2 as Int?
                val text = p3 as String?
                callback.invoke(messageId, code, text)
                // state keeps its old value while the callback runs, and if the callback throws,
                // this reset does not happen.
                state.value = null
            }
            else -> {
                val conversations = firstCapture as List<*>
                val pagerState = secondCapture as l0.b_2
                val padding = p1 as o1_2
                var flags = p3 as Int
                // When bits under mask 6 are clear, the result of f(padding) adds 4 or 2. Example:
                // flags 0 with f true becomes 4, and 4 and 0x13 = 0, not 18, so changed is true.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((p2 as q_2).f(padding)) 4 else 2)
                }
                // Example: flags 18 gives 18 and 0x13 = 18, so changed is false; flags 19 gives
                // 19, so it is true.
                val changed = (flags and 0x13) != 18
                val composer = p2 as q_2
                if (composer.R(flags and 1, changed)) {
                    // Padding is applied to a2_2.c through g0.b_2.z before the list and pager
                    // state go to ConversationPager.render.
                    ConversationPager.render(conversations, pagerState, g0.b_2.z(a2_2.c, padding), composer, 0)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
        // Kinds 5 and 7 have no return of their own and end here with Unit.
        return Unit
    }
}

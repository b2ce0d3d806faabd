/*
 * A single Function3 holds one captured value and runs one of eleven numbered behaviours, with a
 * default for any other id. The behaviours are composable content bodies, two lock-release steps,
 * a modifier factory that keeps a minimum text size, the measure step that applies that size, a
 * selection-range update and two magnifier modifiers. Most composable branches cache values the
 * same way. They read a slot with composer.M(), treat i1.l.a as empty, and on a miss or a reported
 * change compute the value and store it with composer.k0. Branch 4 builds an id-5 instance and
 * branch 8 builds an id-1 instance, so instances create one another. The type of captured must
 * match the id, or the cast throws ClassCastException.
 */
package app.actions

import androidx.compose.foundation.text.HandleState
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle

// Holds one captured value and runs the three-argument lambda selected by [id].
class ComposeLambda(
    val captured: Any?,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {

    // The second argument is accepted but not stored.
    constructor(mutex: kotlinx.coroutines.sync.a_2?, source: kr.b_2?) : this(mutex, 2)

    /**
     * What the three arguments mean depends on id. Ids 4, 5, 10 and the default return a modifier
     * or layout result, id 9 returns a Boolean, and the rest return Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any {
        when (id) {
            0 -> {
                // Only the second argument is used here; p1 and p3 are ignored.
                val variable = captured as p0.n0_2
                val star = p2 as q2.p_2
                val q2 = star.c
                variable.c.c(q2, z0.t_2.d)
                return Unit
            }
            1 -> {
                val content = captured as i1.r0_2
                val composer = p2 as i1.q_2
                // p3 is a bit mask of change flags for p1. If neither bit 2 nor bit 4 is set (mask
                // 6 is 0), the composer is asked whether p1 changed, and 4 is set for changed or 2
                // for unchanged. Bit 8 chooses composer.h over composer.f for that check. For
                // example, i = 0 with f reporting a change becomes 4.
                var i = p3 as Int
                if ((i and 6) == 0) {
                    val changed = if ((i and 8) == 0) composer.f(p1) else composer.h(p1)
                    i = i or if (changed) 4 else 2
                }
                // The second argument is false only when bits 16 and 2 are set and bit 1 is clear.
                // So i = 18 gives 18 & 19 = 18, which is false, while i = 20 gives 16, which is
                // true. When R returns false, the body is skipped through U.
                if (composer.R(i and 1, (i and 19) != 18)) {
                    composer.D(content, composer.l(), p1, false)
                } else {
                    composer.U()
                }
                return Unit
            }
            2 -> {
                val mutex = captured as kotlinx.coroutines.sync.a_2
                // Clear the owner before releasing the lock.
                kotlinx.coroutines.sync.a_2.i.set(mutex, null)
                mutex.b(null)
                return Unit
            }
            3 -> {
                // Calls e() on the captured value and ignores all three arguments.
                val semaphore = captured as kotlinx.coroutines.sync.b_2
                semaphore.e()
                return Unit
            }
            4 -> {
                val style = captured as f3.s0_2
                val composer = p2 as i1.q_2
                // The group opened here must be closed by the q(false) just before the return. Any
                // new exit path needs the same call.
                composer.a0(1582736677)
                val density = composer.j(androidx.compose.ui.platform.o_2.h) as r3.c_2
                val fontResolver = composer.j(androidx.compose.ui.platform.o_2.k) as j3.d_2
                val direction = composer.j(androidx.compose.ui.platform.o_2.n) as LayoutDirection
                // Kotlin `or` does not short-circuit, so both comparisons run on every pass and
                // each argument is checked each time.
                val styleChanged = composer.f(style) or composer.d(direction.ordinal)
                var resolved = composer.M()
                // The resolved style is recomputed only when style or direction changed or the
                // slot is empty. Otherwise the cached value is reused.
                if (styleChanged || resolved === i1.l.a) {
                    resolved = f3.q_2.h(style, direction)
                    composer.k0(resolved)
                }
                val resolvedStyle = resolved as f3.s0_2
                val fontChanged = composer.f(fontResolver) or composer.f(resolvedStyle)
                var typefaceState = composer.M()
                // A missing weight falls back to j3.l.d, a missing style to 0 and a missing
                // synthesis value to 65535. The result is cached until the resolver or the
                // resolved style changes.
                if (fontChanged || typefaceState === i1.l.a) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    val weight = spanStyle.c ?: j3.l.d
                    val fontStyle = spanStyle.d?.a ?: 0
                    val synthesis = spanStyle.e?.a ?: 65535
                    typefaceState = (fontResolver as j3.f_2).b(fontFamily, weight, fontStyle, synthesis)
                    composer.k0(typefaceState)
                }
                val typeface = typefaceState as i1.f2_2<*>
                var sizeState = composer.M()
                // The holder is created once, on the first pass with an empty slot. After that,
                // the block below mutates the same object in place instead of replacing it.
                if (sizeState === i1.l.a) {
                    val value = typeface.getValue()
                    val size = p0.b1()
                    sizeState = size
                    size.a = direction
                    size.b = density
                    size.c = fontResolver
                    size.d = style
                    size.e = value
                    size.f = p0.t0_2.b(style, density, fontResolver)
                    composer.k0(sizeState)
                }
                val minSize = sizeState as p0.b1
                val value = typeface.getValue()
                // Recompute the minimum size whenever any of its inputs changed.
                if (direction !== minSize.a || density != minSize.b
                        || fontResolver != minSize.c || resolvedStyle != minSize.d
                        || value != minSize.e) {
                    // Writing every field together keeps the cached inputs consistent with f. A
                    // partial update would make the next comparison recompute or skip wrongly.
                    minSize.a = direction
                    minSize.b = density
                    minSize.c = fontResolver
                    minSize.d = resolvedStyle
                    minSize.e = value
                    minSize.f = p0.t0_2.b(resolvedStyle, density, fontResolver)
                }
                val sizeChanged = composer.h(minSize)
                var measureState = composer.M()
                if (sizeChanged || measureState === i1.l.a) {
                    // A new id-5 measure lambda capturing minSize is made only when composer.h
                    // reports minSize changed or the slot is empty.
                    measureState = ComposeLambda(minSize, 5)
                    composer.k0(measureState)
                }
                @Suppress("UNCHECKED_CAST")
                val measure = measureState as Function3<Any?, Any?, Any?, Any?>
                // The measure lambda is attached to w1.j_2.b. q(false) then closes the group that
                // a0 opened.
                val modifier = u2.r_2.i(w1.j_2.b, measure)
                composer.q(false)
                return modifier
            }
            5 -> {
                val minSize = captured as p0.b1
                val scope = p1 as u2.j0_2
                val measurable = p2 as u2.g0_2
                val constraints = p3 as r3.a_2
                // size packs the width in its high 32 bits and the height in its low 32 bits. For
                // example, (100 shl 32) or 40 gives a width of 100 and a height of 40.
                val size = minSize.f
                val packed = constraints.a
                val maxWidth = r3.a_2.j(packed)
                val packed2 = constraints.a
                // Each packed dimension goes through i9.q_2.g together with two values read from
                // the constraints. The width uses maxWidth and r3.a_2.h, and the height uses
                // r3.a_2.i and r3.a_2.g. measurable.L then measures with the new constraints.
                val placeable = measurable.L(r3.a_2.a(i9.q_2.g((size shr 32).toInt(), maxWidth, r3.a_2.h(packed2)), packed, 0,
                        i9.q_2.g((size and 0xffffffffL).toInt(), r3.a_2.i(packed2), r3.a_2.g(packed2)), 0, 10))
                // The layout result takes its dimensions from the placeable's b and c fields.
                return u2.j0_2.p0(scope, placeable.b, placeable.c, g0.j_2(placeable, 6))
            }
            6 -> {
                val holder = captured as t1.c_2
                val entry = p1 as s8.f_2
                val composer = p2 as i1.q_2
                var changed = p3 as Int
                // This uses the same change-flag step as id 1, except that it always checks with
                // composer.f.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(entry)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 19) != 18)) {
                    // entry.b is passed together with a composable lambda that wraps s8.e_2(entry,
                    // 1, …).
                    holder.b(
                        entry.b,
                        q1.f_2.d(121262920, s8.e_2(entry, 1, 0.toByte()), composer),
                        composer,
                        48
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            7 -> {
                val entriesState = captured as i1.u0_2<*>
                val entry = p1 as s8.f_2
                val composer = p2 as i1.q_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(entry)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 19) != 18)) {
                    val entries = entriesState.getValue() as List<*>
                    // A result of 4 means p1 was reported changed. For example, changed = 4 gives
                    // 4 & 14 = 4, which is true, while changed = 2 gives false. The predicate is
                    // rebuilt only in that case or when the slot is empty.
                    val entryChanged = (changed and 14) == 4
                    var predicateState = composer.M()
                    if (entryChanged || predicateState === i1.l.a) {
                        predicateState = j0.o0_2(entry, 24)
                        composer.k0(predicateState)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val predicate = predicateState as Function1<Any?, Any?>
                    // RESUMED is used if any element matches the predicate. An empty list gives
                    // CREATED. The predicate must return a Boolean, or the cast throws.
                    val state = if (entries.any { predicate.invoke(it) as Boolean }) {
                        Lifecycle.State.RESUMED
                    } else {
                        Lifecycle.State.CREATED
                    }
                    val owner = androidx.lifecycle.compose.a_2.b(state, composer)
                    // The owner built for that state is passed through x5.e_2.a.a to i1.j_2.a,
                    // along with the entry's content lambda.
                    i1.j_2.a(x5.e_2.a.a(owner), q1.f_2.d(-1713684244, s8.e_2(entry, 2, 0.toByte()), composer), composer, 56)
                } else {
                    composer.U()
                }
                return Unit
            }
            8 -> {
                val stepMap = captured as u1.p_2
                val entry = p1 as s8.f_2
                val composer = p2 as i1.q_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(entry)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 19) != 18)) {
                    val key = entry.b
                    // Content is composed only when the key is absent from the set read from
                    // t8.f_2.a. Otherwise an empty group is opened. Both paths reach the q(false)
                    // after the if/else.
                    if (!(composer.j(t8.f_2.a) as Set<*>).contains(key)) {
                        composer.a0(1574916499)
                        // Grouping by key gives each entry key its own slot, so cached content is
                        // not shared between keys.
                        composer.Y(1159182959, key)
                        var content = composer.M()
                        if (content === i1.l.a) {
                            // stepMap caches content per key across compositions. On a miss, a
                            // fresh i1.r0_2 is wrapped in an id-1 lambda and stored, so later
                            // passes with the same key reuse it.
                            var stored: Any? = stepMap.get(key)
                            if (stored == null) {
                                val movable = i1.r0_2()
                                val lambda = ComposeLambda(movable, 1)
                                stored = androidx.compose.runtime.internal.a_2(lambda, 1032736913, true)
                                stepMap.put(key, stored)
                            }
                            content = stored as Function3<*, *, *, *>
                            composer.k0(content)
                        }
                        @Suppress("UNCHECKED_CAST")
                        (content as Function3<Any?, Any?, Any?, Any?>).invoke(
                            q1.f_2.d(-804085656, s8.e_2(entry, 3, 0.toByte()), composer),
                            composer,
                            54
                        )
                        // This closes the group opened by Y. The q(false) after the if/else closes
                        // the one opened by a0.
                        composer.q(false)
                    } else {
                        composer.a0(1572145905)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
                return Unit
            }
            9 -> {
                val manager = captured as x0.e_2
                val start = p1 as Int
                val end = p2 as Int
                val relative = p3 as Boolean
                // Only absolute (non-relative) offsets are reported through manager.v.c, and start
                // and end are reported separately.
                if (!relative) {
                    manager.v.c(start)
                }
                if (!relative) {
                    manager.v.c(end)
                }
                var changed = true
                // The result is true only when u is set, the range differs from the current
                // selection and both ends lie within the text. With text length 5, start 2 and end
                // 7 give a max of 7 > 5, which returns false. If the selection already equals (1,
                // 3), start 1 and end 3 also return false.
                if (manager.u) {
                    val selection = manager.s.b
                    // The current selection packs the start in its high 32 bits and the end in its
                    // low 32 bits.
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        val min = Math.min(start, end)
                        val state = HandleState.None
                        if (min >= 0 && Math.max(start, end) <= manager.s.a.c.length) {
                            // A non-relative, non-empty range calls w.j(true). Otherwise selection
                            // handles are turned off and the handle state is set to None.
                            if (!relative && start != end) {
                                manager.w.j(true)
                            } else {
                                val selectionManager = manager.w
                                selectionManager.w(false)
                                selectionManager.t(state)
                            }
                            val onValueChange = manager.t.v
                            val text = manager.s.a
                            val range = f3.q_2.b(start, end)
                            // The new value keeps the current text, changes only the range, and
                            // goes to the onValueChange callback.
                            onValueChange.invoke(k3.r_2(text, range, null))
                        } else {
                            val selectionManager = manager.w
                            selectionManager.w(false)
                            selectionManager.t(state)
                            changed = false
                        }
                    } else {
                        changed = false
                    }
                } else {
                    changed = false
                }
                return changed
            }
            10 -> {
                val manager = captured as androidx.compose.foundation.text.selection.i_2
                val modifier = p1 as w1.m
                val composer = p2 as i1.q_2
                composer.a0(-1914520728)
                val density = composer.j(androidx.compose.ui.platform.o_2.h) as r3.c_2
                var sizeState = composer.M()
                if (sizeState === i1.l.a) {
                    // The size state starts from r3.l(0L) and is created only once.
                    sizeState = androidx.compose.runtime.f_2.j(r3.l(0L))
                    composer.k0(sizeState)
                }
                val magnifierSize = sizeState as i1.u0_2<*>
                val managerChanged = composer.h(manager)
                var centerState = composer.M()
                if (managerChanged || centerState === i1.l.a) {
                    // The center function is rebuilt when the manager changes. It receives the
                    // same magnifierSize state that the size setter gets.
                    centerState = o8.m(14, manager, magnifierSize)
                    composer.k0(centerState)
                }
                val center = centerState as Function0<*>
                val densityChanged = composer.f(density)
                var sizeSetterState = composer.M()
                if (densityChanged || sizeSetterState === i1.l.a) {
                    // The size setter is rebuilt when density changes, and the variant number 0 is
                    // passed to z0.l0_2.
                    sizeSetterState = z0.l0_2(density, magnifierSize, 0)
                    composer.k0(sizeSetterState)
                }
                @Suppress("UNCHECKED_CAST")
                val onSizeChanged = sizeSetterState as Function1<Any?, Any?>
                val result = androidx.compose.ui.b_2.a(modifier, androidx.compose.foundation.text.selection.e_2(center, onSizeChanged))
                composer.q(false)
                return result
            }
            else -> {
                // Any id outside 0–10 lands here. It mirrors id 10 with another manager type,
                // another group key and the variant numbers 15 and 2.
                val manager = captured as androidx.compose.foundation.text.selection.j_2
                val modifier = p1 as w1.m
                val composer = p2 as i1.q_2
                composer.a0(1980580247)
                val density = composer.j(androidx.compose.ui.platform.o_2.h) as r3.c_2
                var sizeState = composer.M()
                if (sizeState === i1.l.a) {
                    sizeState = androidx.compose.runtime.f_2.j(r3.l(0L))
                    composer.k0(sizeState)
                }
                val magnifierSize = sizeState as i1.u0_2<*>
                val managerChanged = composer.h(manager)
                var centerState = composer.M()
                if (managerChanged || centerState === i1.l.a) {
                    centerState = o8.m(15, manager, magnifierSize)
                    composer.k0(centerState)
                }
                val center = centerState as Function0<*>
                val densityChanged = composer.f(density)
                var sizeSetterState = composer.M()
                if (densityChanged || sizeSetterState === i1.l.a) {
                    sizeSetterState = z0.l0_2(density, magnifierSize, 2)
                    composer.k0(sizeSetterState)
                }
                @Suppress("UNCHECKED_CAST")
                val onSizeChanged = sizeSetterState as Function1<Any?, Any?>
                val result = androidx.compose.ui.b_2.a(modifier, androidx.compose.foundation.text.selection.e_2(center, onSizeChanged))
                composer.q(false)
                return result
            }
        }
    }
}

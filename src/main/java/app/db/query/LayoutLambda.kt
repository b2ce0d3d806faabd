/*
 * Runs single-argument placement actions chosen by tag, where slot is an integer whose role
 * differs per tag. It is a cap on the scroll offset for tag 0, a value compared against stored
 * entries for tag 1, an argument passed to pageSpacing.b for tag 2, and the x offset of the second
 * placeable for the rest. The secondary constructors fix tag 2 or 3 and differ in which parameter
 * becomes owner. Tags 0, 2 and any other value fall through to one shared return of Unit, while
 * tag 1 returns on its own.
 */
package app.db.query

import androidx.compose.foundation.gestures.Orientation

// Single-argument action selected by [tag]; most branches place measured content.
@Suppress("unused", "UNUSED_PARAMETER")
class LayoutLambda(
    val slot: Int,
    val owner: Any?,
    val payload: Any?,
    val tag: Int,
) : (Any?) -> Any? {

    constructor(owner: p0.i1_2, payload: u2.r0_2, slot: Int) : this(slot, owner, payload, 2)

    /**
     * Here the first argument becomes payload and the second becomes owner; the last branch places
     * payload at the origin and owner at x = slot.
     */
    constructor(payload: u2.r0_2, owner: u2.r0_2, slot: Int) : this(slot, owner, payload, 3)

    override fun invoke(arg: Any?): Any? {
        when (tag) {
            0 -> {
                val pinnableContainer = owner as ScrollLayoutNode
                val basePlaceable = payload as u2.r0_2
                val placeable = arg as u2.q0_2
                // The offset is clamped to 0..slot: with f() = 250 and slot 180 it becomes 180,
                // and with f() = -5 it becomes 0; the content is then shifted by minus that amount
                // along the scroll axis only.
                val maxOffset = pinnableContainer.scrollState.f().coerceAtLeast(0).coerceAtMost(slot)
                val xOffset = -maxOffset
                val yOffset = if (pinnableContainer.isVertical) xOffset else 0
                val xOffset2 = if (pinnableContainer.isVertical) 0 else xOffset
                // placeable.b is true only for the duration of the placement call and is reset to
                // false after it.
                placeable.b = true
                u2.q0_2.l(placeable, basePlaceable, xOffset2, yOffset)
                placeable.b = false
            }

            1 -> {
                val lookaheadLayoutScope = owner as i1.e1_2
                val next = payload as v.d0_2
                val placeable = arg as i1.t_2
                // All three conditions must hold or nothing changes. The walk then treats an entry
                // as stale when its value in next.c differs from slot, so with slot 5 an entry
                // holding 4 is processed and one holding 5 is left alone.
                if (lookaheadLayoutScope.e == slot && next == lookaheadLayoutScope.f && placeable is i1.x_2) {
                    // Walks the occupied slots of the hash set, eight control bytes per metadata word.
                    val metadata = next.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((word and 0xffL) < 128L) {
                                        val index = (group shl 3) + j
                                        val key = next.b[index]
                                        val stale = next.c[index] != slot
                                        if (stale) {
                                            val observations = placeable.h
                                            k.a_2.A(observations, key, lookaheadLayoutScope)
                                            // Keys of type i1.d0_2 also get B on placeable.k_3
                                            // when observations.c no longer reports them, and they
                                            // are passed to g.k when g is set.
                                            if (key is i1.d0_2) {
                                                if (!observations.c(key)) {
                                                    k.a_2.B(placeable.k_3, key)
                                                }
                                                lookaheadLayoutScope.g?.k(key)
                                            }
                                        }
                                        // next.f is called for a stale index only after the calls
                                        // above have used its key.
                                        if (stale) {
                                            next.f(index)
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val pagerState = owner as p0.i1_2
                val basePlaceable = payload as u2.r0_2
                val placeable = arg as u2.q0_2
                val pageSize = pagerState.c
                val pageSpacing = pagerState.b
                val pageSpacingPx = pagerState.d
                // rawLayoutInfo may be null, in which case null is passed in place of its a value.
                val rawLayoutInfo =
                    pagerState.e.invoke() as p0.c1_2?
                val pageSizeResult = p0.r_2.h(
                    placeable,
                    pageSize,
                    pageSpacingPx,
                    rawLayoutInfo?.a,
                    false,
                    basePlaceable.b
                )
                pageSpacing.b(
                    Orientation.Vertical,
                    pageSizeResult,
                    slot,
                    basePlaceable.c
                )
                // The base placeable goes at x 0, with y equal to minus the rounded offset from
                // pageSpacing.a(): an a() of 12.6 gives y -13.
                u2.q0_2.j(placeable, basePlaceable, 0, Math.round(-pageSpacing.a()))
            }
            else -> {
                val tabMeasuredPlaceable: u2.r0_2 = payload as u2.r0_2
                val indicatorMeasuredPlaceable: u2.r0_2 = owner as u2.r0_2
                val placeable: u2.q0_2 = arg as u2.q0_2
                u2.q0_2.h(placeable, tabMeasuredPlaceable, 0L)
                u2.q0_2.g(placeable, indicatorMeasuredPlaceable, slot, 0)
            }
        }
        return Unit
    }
}

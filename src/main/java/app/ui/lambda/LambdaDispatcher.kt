/*
 * Implements one two-argument callable whose behavior is chosen by the integer variant fixed at
 * construction, so a single class can stand in for many distinct lambdas. Each call to invoke
 * casts its two untyped arguments to the types its branch expects, and any other types throw a
 * ClassCastException. Most branches take a composer and an int flag, emit UI through composerImpl
 * and return nn.q_2.a. The others build a navigation state Bundle, join strings, merge coroutine
 * contexts, walk saved-state holders, pick text styles or pass values through. Nothing is shared
 * between calls except the immutable variant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambda

import app.db.query.i_2
import android.os.Bundle
import androidx.compose.foundation.gestures.Orientation
import `as`.v_2
import co.n_2
import com.talvono.ai.R
import app.ui.screen.e4_2
import app.ui.screen.k0_2
import app.ui.screen.l0_2
import app.ui.screen.n1_2
import app.ui.screen.r2_2
import app.ui.screen.r4_2
import app.ui.screen.s4
import d2.p0_2
import app.converter.s0_2
import g0.a2_2
import g0.h_2
import g0.p_2
import g0.w_2
import i1.m
import i1.q_2
import i1.u0_2
import i1.z1_2
import j3.l
import ji.t1_2
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.EmptyCoroutineContext
import o0.f_2
import o8.a0_2
import on.r_2
import rn.e_2
import w1.j_2
import x.o_2
import x.t_2
import z0.m0_2

class LambdaDispatcher : n_2<Any?, Any?, Any?> {

    /**
     * Selects the branch run by invoke. Values 0 through 22 have their own branches, and every
     * other value, including negatives, runs the else branch.
     */
    @JvmField
    val variant: Int

    // The single-argument constructor always selects variant 4.
    constructor(variant: Int) {
        this.variant = 4
    }

    /**
     * Stores variant as given; marker is never read and only separates this overload from the
     * single-argument one.
     */
    constructor(variant: Int, marker: Byte) {
        this.variant = variant
    }

    /**
     * The result depends on variant: nn.q_2.a, a Bundle, a String, a context, a style, a
     * passed-through value or null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as m
                val flag = p2 as Int

                // shouldShow is false only when the two low bits of flag are exactly 0b10, so flag
                // 2 gives false while 0, 1 and 3 give true. shouldCompose is the lowest bit alone,
                // and composerImpl.R decides from both whether to emit or to take the else branch.
                // Every composer-taking branch below except 4 opens with this same test.
                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    // The string resource and the typography entry g are both read through
                    // composerImpl rather than being fixed values.
                    val text = b.a_2.U(R.string.feature_settings_debug_info, composerImpl)
                    val style = (composerImpl.j(s4.a) as r4_2).g
                    e4_2.b(text, null, (composerImpl.j(l0_2.a) as k0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 131066)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            1 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    // Passes the back drawable with the fixed description "Back"; variant 6 has an
                    // identical body.
                    n1_2.a(r_2.N(R.drawable.core_ui_back, 0, composerImpl), "Back", null, 0L, composerImpl, 56, 12)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            2 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    val companion = j_2.b
                    // The 146f by 114f box gets a background from d2.r_2.b applied to 0.5f. The
                    // same 8f spacing value is reused below as the top offset of the loading text.
                    val sizeModifier = a2_2.h(companion, 146f, 114f)
                    val backgroundColor = d2.r_2.b(0.5f, d2.r_2.b)
                    val spacing = 8f
                    val backgroundModifier = i_2.e(sizeModifier, backgroundColor, f_2.a(spacing))
                    val alignment = w1.c_2.o
                    val measurePolicy = w_2.a(h_2.e, alignment, composerImpl, 54)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = androidx.compose.ui.b_2.c(composerImpl, backgroundModifier)
                    val nodeFactory = androidx.compose.ui.node.d_2.b
                    // Starts a node. composerImpl.S picks between k(nodeFactory) and n0(), and
                    // then the five i1.j_2 calls attach measurePolicy, localMap, the hash of
                    // composerImpl.T and the materialized modifier, all before any child is
                    // emitted.
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composerImpl, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composerImpl, localMap)
                    i1.j_2.q(composerImpl, compositeKeyHash, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composerImpl, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composerImpl, materialized)
                    val contentColor = d2.r_2.d
                    // The indicator and the loading text share contentColor. Both are emitted
                    // between the node setup above and composerImpl.q(true).
                    r2_2.a(null, contentColor, 6f, 0L, 0, 0.0f, composerImpl, 432, 57)
                    e4_2.b(b.a_2.U(R.string.core_designsystem_loading, composerImpl),
                        g0.b_2.E(companion, 0.0f, spacing, 0.0f, 0.0f, 13),
                        contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composerImpl.j(s4.a) as r4_2).k, composerImpl, 432, 0, 131064)
                    // Pairs with composerImpl.d0() above; variant 3 ends its node the same way.
                    composerImpl.q(true)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            3 -> {
                // fe.a_2.g is read before the flag test, so it is fetched even when nothing is
                // emitted. It is later invoked with composerImpl and 0 as the only child of the
                // 32f box.
                val content = fe.a_2.g
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    val sizeModifier = a2_2.g(j_2.b, 32f)
                    val measurePolicy = p_2.d(w1.c_2.f, false)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = androidx.compose.ui.b_2.c(composerImpl, sizeModifier)
                    val nodeFactory = androidx.compose.ui.node.d_2.b
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composerImpl, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composerImpl, localMap)
                    i1.j_2.q(composerImpl, compositeKeyHash, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composerImpl, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composerImpl, materialized)
                    content.invoke(composerImpl, 0)
                    composerImpl.q(true)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            4 -> {
                val composer = p1 as m
                // The cast still checks p2 although its value is unused, so a non-Int second
                // argument throws here. Unlike the other composer branches, there is no flag test
                // and md.b_2.d is always called.
                p2 as Int

                // This is also the branch used by every instance made with the single-argument
                // constructor.
                md.b_2.d(i1.j_2.y(1), composer)

                return nn.q_2.a
            }

            5 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    val text = b.a_2.U(R.string.feature_settings_licenses, composerImpl)
                    val style = (composerImpl.j(s4.a) as r4_2).g
                    e4_2.b(text, null, (composerImpl.j(l0_2.a) as k0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 131066)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            6 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    n1_2.a(r_2.N(R.drawable.core_ui_back, 0, composerImpl), "Back", null, 0L, composerImpl, 56, 12)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            7 -> {
                val clazz = p1 as ko.d_2
                val types = p2 as List<*>

                // The !! throws a NullPointerException when t1_2.O returns null for these types.
                // v_2(types, 5) is passed as the third argument to t1_2.F.
                val serializers = t1_2.O(tr.a_2.a, types, true)!!
                return t1_2.F(clazz, serializers, v_2(types, 5))
            }

            8 -> {
                val clazz = p1 as ko.d_2
                val types = p2 as List<*>

                val serializers = t1_2.O(tr.a_2.a, types, true)!!
                val serializer = t1_2.F(clazz, serializers, v_2(types, 6))
                // A null from t1_2.F is returned as null and is not passed to vh.b_2.d0. This
                // branch passes 6 to v_2 where variant 7 passes 5.
                return if (serializer != null) vh.b_2.d0(serializer) else null
            }

            9 -> {
                val scope = p1 as t1.b_2
                val state = p2 as p0.a1

                // isVertical is true only when the value held by state.f equals
                // Orientation.Vertical; Orientation.Horizontal gives false.
                val isVertical = ((state.f as z1_2).value as Orientation) == Orientation.Vertical
                return r_2.J(state.a(), isVertical)
            }

            10 -> {
                val scope = p1 as t1.b_2
                val builderReturn = p2 as a0_2
                // The three collections read from builderReturn.b each fill one section of the
                // result. extras is created lazily by whichever section first has content, so the
                // result is null when all three are empty and builderReturn.e is false.
                val flushAdditionalViews = builderReturn.b
                val backStack = flushAdditionalViews.m
                val backStackMap = flushAdditionalViews.f
                val backStackIds = flushAdditionalViews.l

                val navigatorStateNames = ArrayList<String>()
                kotlin.collections.b_2.Y()
                val navigatorState = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                // The navigators contribute no names to the saved navigator state.
                for ((_, navigator) in kotlin.collections.b_2.k0(flushAdditionalViews.s.a)) {
                    navigator as o8.l0_2
                }
                var extras: Bundle?
                if (navigatorStateNames.isNotEmpty()) {
                    kotlin.collections.b_2.Y()
                    extras = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                    t1_2.K(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorStateNames)
                    t1_2.I(extras, "android-support-nav:controller:navigatorState", navigatorState)
                } else {
                    extras = null
                }
                if (backStackMap.isNotEmpty()) {
                    if (extras == null) {
                        kotlin.collections.b_2.Y()
                        extras = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                    }
                    val backStackStates = ArrayList<Bundle>()
                    // Each entry becomes its own Bundle holding its id, destination id, args and
                    // saved state. A null args is replaced by a fresh Bundle, so the args key is
                    // always present.
                    for (entry in backStackMap) {
                        val destinationId = entry.c.c.a
                        val id = entry.g
                        val stateHolder = entry.i
                        var args = stateHolder.a()
                        kotlin.collections.b_2.Y()
                        val savedState = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                        // stateHolder.h.b writes into savedState, which is then stored under the
                        // saved-state key.
                        stateHolder.h.b(savedState)
                        kotlin.collections.b_2.Y()
                        val entryState = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                        t1_2.J(entryState, "nav-entry-state:id", id)
                        entryState.putInt("nav-entry-state:destination-id", destinationId)
                        if (args == null) {
                            kotlin.collections.b_2.Y()
                            args = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                        }
                        t1_2.I(entryState, "nav-entry-state:args", args)
                        t1_2.I(entryState, "nav-entry-state:saved-state", savedState)
                        backStackStates.add(entryState)
                    }
                    extras.putParcelableArrayList("android-support-nav:controller:backStack", backStackStates)
                }
                if (backStackIds.isNotEmpty()) {
                    if (extras == null) {
                        kotlin.collections.b_2.Y()
                        extras = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                    }
                    // destIds and ids are filled in the same order with one shared index, so
                    // position i of one matches position i of the other. For pairs (10, "a") and
                    // (20, "b"), destIds becomes [10, 20] and ids becomes ["a", "b"].
                    val destIds = IntArray(backStackIds.size)
                    val ids = ArrayList<String>()
                    var index = 0

                    for ((destId, backStackId) in backStackIds) {
                        destIds[index++] = destId
                        ids.add(backStackId ?: "")
                    }

                    extras.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
                    t1_2.K(extras, "android-support-nav:controller:backStackIds", ids)
                }
                if (backStack.isNotEmpty()) {
                    if (extras == null) {
                        kotlin.collections.b_2.Y()
                        extras = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                    }
                    val backStackKeys = ArrayList<String>()

                    // Each key gets its own list, stored under the backStackStates prefix followed
                    // by that key, so a key "x" yields
                    // "android-support-nav:controller:backStackStates:x". The keys themselves are
                    // saved afterwards, so every list can be found from them.
                    for ((key, entries) in backStack) {
                        backStackKeys.add(key)
                        val states = ArrayList<Bundle>()
                        for (entry in entries) {
                            val entryState = entry.a
                            kotlin.collections.b_2.Y()
                            val state = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                            t1_2.J(state, "nav-entry-state:id", entryState.c as String)
                            state.putInt("nav-entry-state:destination-id", entryState.b)
                            var args = entryState.d as Bundle?
                            if (args == null) {
                                kotlin.collections.b_2.Y()
                                args = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                            }
                            t1_2.I(state, "nav-entry-state:args", args)
                            // entryState.e is cast to a non-null Bundle, so a null saved state
                            // throws here, whereas a null args falls back to a fresh Bundle.
                            t1_2.I(state, "nav-entry-state:saved-state", entryState.e as Bundle)
                            states.add(state)
                        }
                        extras.putParcelableArrayList(
                            "android-support-nav:controller:backStackStates:" + key,
                            states
                        )
                    }

                    t1_2.K(extras, "android-support-nav:controller:backStackStates", backStackKeys)
                }
                if (builderReturn.e) {
                    if (extras == null) {
                        kotlin.collections.b_2.Y()
                        extras = ne.b_2.f(*arrayOf<Pair<String, Any?>>())
                    }
                    // Only a true builderReturn.e is ever written, because the false case never
                    // reaches this put.
                    extras.putBoolean("android-support-nav:controller:deepLinkHandled", builderReturn.e)
                }

                return extras
            }

            11 -> {
                val acc = p1 as String
                val element = p2 as e_2

                // Acts as a join step: an empty accumulator yields just the element. Folding a and
                // then b from an empty start gives "a" and then "a, b".
                return if (acc.isNotEmpty())
                    "$acc, $element"
                else
                    "$element"
            }

            12 -> {
                val acc = p1 as rn.g_2
                val element = p2 as e_2
                var result: rn.g_2 = element
                // The element's own key is removed from acc first, so the element replaces any
                // earlier entry under that key. If nothing else remains, the result is the element
                // alone.
                val left = acc.minusKey(element.key)
                val empty = EmptyCoroutineContext.b

                if (left !== empty) {
                    val interceptorKey = rn.c_2.b
                    // An entry under rn.c_2.b is pulled out and placed outermost. With left = {x,
                    // interceptor} and element y, the result is CombinedContext(interceptor,
                    // CombinedContext(y, {x})). With left holding only the interceptor, it is
                    // CombinedContext(interceptor, y).
                    val interceptor = left.get(interceptorKey) as rn.d_2?
                    if (interceptor == null) {
                        result = CombinedContext(element, left)
                    } else {
                        val rest = left.minusKey(interceptorKey)
                        result = if (rest === empty) CombinedContext(interceptor, result)
                        else CombinedContext(interceptor, CombinedContext(element, rest))
                    }
                }

                return result
            }

            13 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    // The text color argument is 0L, and the color instead comes through the
                    // style, which s0_2.a builds from typography entry h and colour entry a.
                    e4_2.b(b.a_2.U(R.string.third_ad_banner_get, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0,
                        s0_2.a((composerImpl.j(s4.a) as r4_2).h, (composerImpl.j(l0_2.a) as k0_2).a, 0L, null, null,
                            0L, 0, 0L, null, 16777214),
                        composerImpl, 0, 0, 131070)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            14 -> {
                val scope = p1 as t1.b_2
                val currentState = p2 as u0_2

                // Only u1.k_2 states are accepted; any other implementation throws with the
                // message below and is never saved.
                if (currentState !is u1.k_2) {
                    throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
                }
                val value = currentState.value
                @Suppress("UNCHECKED_CAST")
                val snapshot = (k3.r_2.d.c as n_2<Any?, Any?, Any?>).invoke(scope, value)
                return if (snapshot != null) {
                    @Suppress("UNCHECKED_CAST")
                    val policy = currentState.d() as i1.a2_2<Any?>
                    // The policy read from currentState.d() is passed along, so the wrapper is
                    // built with the same policy as the source state.
                    androidx.compose.runtime.f_2.i(snapshot, policy)
                } else {
                    null
                }
            }

            15 -> {
                val scope = p1 as t1.b_2
                val registry = p2 as t1.d_2

                // Each holder's e() result overwrites the entry for its key in savedStates, and an
                // empty result removes the key. savedStates therefore keeps no empty states for
                // the keys visited.
                val savedStates = registry.b
                val holders = registry.c
                val keys = holders.b
                val values = holders.c
                val metadata = holders.a
                // lastIndex is the last group visited. With metadata.size 4, groups 0, 1 and 2 are
                // scanned.
                val lastIndex = metadata.size - 2
                // Walks the occupied slots of the holder map, group by group.
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // A group whose masked word equals the constant on the right is skipped
                        // without reading any slot.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // slotCount is 8 for every group before lastIndex and 7 for group
                            // lastIndex. Before lastIndex, group minus lastIndex is negative, so
                            // its inverse has a clear sign bit and ushr 31 gives 0. At lastIndex,
                            // the inverse of 0 is -1, and ushr 31 gives 1.
                            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Each byte of slots describes one slot, low byte first, and a
                                // byte below 128 marks a filled slot. Shifting right by 8 brings
                                // the next byte down. The index is group times 8 plus slot, so
                                // group 1 slot 3 reads keys[11].
                                if ((slots and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val state = (values[index] as t1.f_2).e()
                                    if (state.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, state)
                                    }
                                }
                                slots = slots shr 8
                            }
                            // A group that scanned fewer than 8 slots is the last one, so the loop
                            // stops there.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }

                // An empty map is reported as null rather than as an empty container.
                return if (savedStates.isEmpty()) null else savedStates
            }

            16 -> {
                val scope = p1 as t1.b_2

                // Returns p2 unchanged; p1 is cast only so that a wrong type throws.
                return p2
            }

            17 -> {
                val scope = p1 as x.e_2
                p2 as Int

                // enter is built from a spec given 1.0f and 1600.0f. exit combines a spec given
                // 0.0f and 400.0f with a scale to 0.7f around transformOrigin, and both are
                // returned together.
                val enter = androidx.compose.animation.j_2.a(y.a_2.k(1.0f, 1600.0f, null, 4), 2)
                val exitSpec = y.a_2.k(0.0f, 400.0f, null, 5)
                val transformOrigin = p0_2.b
                val scale = o_2(0.7f, transformOrigin, exitSpec)
                val exitData = t_2(null, null, scale, null, 119)
                val exit = x.k_2(exitData)
                return androidx.compose.animation.h_2(enter, exit)
            }

            18 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    val text = b.a_2.U(R.string.third_update_new_version_update_dialog_title, composerImpl)
                    val style = (composerImpl.j(s4.a) as r4_2).g
                    e4_2.b(text, null, (composerImpl.j(l0_2.a) as k0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 131066)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            19 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    val text = b.a_2.U(R.string.third_update_new_version_update_dialog_content, composerImpl)
                    // Uses typography entry k where variant 18 uses g, so the dialog content is
                    // styled differently from its title.
                    val style = (composerImpl.j(s4.a) as r4_2).k
                    e4_2.b(text, null, (composerImpl.j(l0_2.a) as k0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 131066)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            20 -> {
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    // The 12f modifier is passed to the image. Its drawable is chosen by
                    // nd.d_2.b(composerImpl): the dark variant when that returns true, the regular
                    // one otherwise.
                    val heightModifier = g0.b_2.A(j_2.b, 12f)
                    i_2.b(
                        r_2.N(
                            if (nd.d_2.b(composerImpl)) R.drawable.core_ui_available_points_dark
                            else R.drawable.core_ui_available_points,
                            0, composerImpl
                        ),
                        "Available Points", heightModifier, null, null, 0.0f, composerImpl, 440, 120
                    )
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }

            21 -> {
                val index = p1 as Int
                val textStyle = p2 as s0_2

                // Indexes 0 through 5 build new styles. In 2 and 4, textStyle.b() is combined with
                // 0.7f, and in 5 with 0.5f; the others do not use textStyle at all. Any other
                // index, including negatives, returns textStyle unchanged.
                return when (index) {
                    0 -> s0_2(0L, i9.q_2.E(36), l.g, null, null, 0L, 0, 0L, 16777209)
                    1 -> s0_2(0L, i9.q_2.E(26), l.g, null, null, 0L, 0, 0L, 16777209)
                    2 -> s0_2(d2.r_2.b(0.7f, textStyle.b()), i9.q_2.E(22), l.g, null, null, 0L, 0, 0L, 16777208)
                    3 -> s0_2(0L, i9.q_2.E(20), l.g, j3.j_2(1), null, 0L, 0, 0L, 16777201)
                    4 -> s0_2(d2.r_2.b(0.7f, textStyle.b()), i9.q_2.E(18), l.g, null, null, 0L, 0, 0L, 16777208)
                    5 -> s0_2(d2.r_2.b(0.5f, textStyle.b()), 0L, l.g, null, null, 0L, 0, 0L, 16777210)
                    else -> textStyle
                }
            }

            22 -> {
                val scope = p1 as t1.b_2

                // Returns what get() yields from d of the m0_2 passed as p2; scope is only cast.
                return (p2 as m0_2).d.get()
            }

            else -> {
                // Handles every variant outside 0 through 22. It follows the pattern of variant 0
                // with a different string resource.
                val composer = p1 as m
                val flag = p2 as Int

                val shouldShow = (flag and 0b0011) != 0b0010
                val shouldCompose = flag and 0b0001
                val composerImpl = composer as q_2
                if (composerImpl.R(shouldCompose, shouldShow)) {
                    val text = b.a_2.U(R.string.feature_conversation_user_agreement_update_dialog_title, composerImpl)
                    val style = (composerImpl.j(s4.a) as r4_2).g
                    e4_2.b(text, null, (composerImpl.j(l0_2.a) as k0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 131066)
                } else {
                    composerImpl.U()
                }

                return nn.q_2.a
            }
        }
    }
}

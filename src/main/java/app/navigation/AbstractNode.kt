/*
 * Collects static helpers that share no state except the trace-reflection cache read by
 * isTraceEnabled. They fall into a few groups: Compose wrappers (an activity-result launcher,
 * vertical and horizontal lazy lists, and a markdown-to-annotated-text renderer); a converter from
 * commonmark nodes into linked wj.q_2 AST nodes, whose output is the kind of tree markdownText
 * walks; and an SVG-style path pipeline in which parsePathNodes splits path data into nodes, with
 * copyFloats trimming their argument arrays, and nodesToPath replays them onto an android Path.
 * The rest are text-selection slicing with overflow guards, trace helpers, protobuf enum mappings
 * and header-pair validation.
 */
package app.navigation

import app.db.query.d1_2
import app.db.query.s0_2
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Path
import android.os.Build
import android.os.Trace
import androidx.compose.runtime.f_2
import app.actions.b0_2
import app.actions.q0_2
import com.halilibo.richtext.markdown.node.AstTableCellAlignment
import e.i_2
import e.k_2
import app.converter.r0_2
import app.conversation.shortcut.m0_2
import ft.a0_2
import ft.x_2
import g0.o1_2
import g0.q1_2
import h.h_2
import i0.t_2
import i1.e0_2
import i1.e1_2
import i1.g_2
import i1.l
import i1.m
import i1.q_2
import i1.u0_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import org.commonmark.ext.gfm.tables.TableCell.Alignment
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import w1.j_2
import w2.n0_2
import wj.c0_2
import wj.d0_2
import wj.n_2
import wj.o_2
import wj.u_2
import wj.v_2
import wj.w_2
import wj.y_2
import wj.z_2
import x.s_2
import xj.j0_2
import y.p_2
import y4.z0_2

/**
 * Base type whose only behaviour is the kind-dependent toString below; subclasses supply describe,
 * and both z0_2 callbacks do nothing. The companion members are JvmStatic or JvmField, so Java
 * code reaches them as plain statics on AbstractNode.
 */
abstract class AbstractNode(@JvmField val kind: Int) : z0_2 {
    /** Text returned by [toString] when [kind] is 16. */
    abstract fun describe(): String

    /** No-op. */
    override fun a() {

    }

    /** No-op. */
    override fun b() {

    }

    /**
     * Only kind 16 routes through describe; every other kind, including 0, falls back to the
     * default identity-based Any.toString.
     */
    override fun toString(): String = when (kind) {
        16 -> describe()
        else -> super.toString()
    }

    companion object {
        const val ZERO = 0

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Holds the reflected value of Trace.TRACE_TAG_APP for isTraceEnabled; it stays 0 until
         * the first call on an API level below 29 reads it.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Stays null until isTraceEnabled resolves it by reflection. Once it is non-null,
         * traceTagApp has already been read, because the field is fetched before the method.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Builds a launcher bound to the ActivityResultRegistry found through composition locals
         * or the Context chain. The holder and launcher objects are created once per slot, while
         * the effect that wires the holder to the registry is rebuilt whenever the holder,
         * registry, key, contract or current callback changes. Throws IllegalStateException when
         * no registry owner can be found.
         */
        @JvmStatic
        fun rememberLauncher(contract: i.a_2, onResult: co.k_2, composer: m): k_2 {
            f_2.n(contract, composer)
            val currentOnResult: u0_2 = f_2.n(onResult, composer)
            // No inputs are passed, so the key produced by t1.k_2.d depends only on keyFactory and
            // the composer.
            val inputs = arrayOfNulls<Any>(0)
            val composerImpl = composer as q_2
            var keyFactory = composerImpl.M()
            val empty: g_2 = l.a
            // Each value here follows the same pattern: the result of M() is compared by identity
            // with the sentinel l.a, and only on a match is a new object built and passed to k0.
            if (keyFactory === empty) {
                keyFactory = s0_2(25)
                composerImpl.k0(keyFactory)
            }
            val key = t1.k_2.d(inputs, keyFactory as co.a_2, composerImpl) as String
            // The owner from the composition local wins; the Context walk below runs only when
            // that lookup gives null.
            var registryOwner = composerImpl.j(i_2.a) as h_2?
            if (registryOwner == null) {
                // The two branches open with different constants through a0, and both are closed
                // by the single q(false) call after the if, so neither path may return early.
                composerImpl.a0(1213380307)
                // Walk the context wrappers until one of them owns a registry.
                var context = composerImpl.j(androidx.compose.ui.platform.h_2.b) as Context?
                while (true) {
                    // Unwraps ContextWrapper layers until one of them implements h_2. For example,
                    // a wrapper around a wrapper around an h_2 activity takes two baseContext
                    // steps.
                    if (context is ContextWrapper) {
                        if (context !is h_2) {
                            context = context.baseContext
                            continue
                        }
                    } else {
                        // A Context that is not a ContextWrapper ends the walk with null, even if
                        // it would itself match h_2, so the check below throws for it.
                        context = null
                    }
                    registryOwner = context as h_2?
                    break
                }
            } else {
                composerImpl.a0(1213379439)
            }
            composerImpl.q(false)
            if (registryOwner == null) {
                throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
            }
            val registry: h.g_2 = registryOwner.activityResultRegistry
            // The holder is created on the first pass only. Both the launcher and every later
            // effect share this one holder object.
            var holderObject = composerImpl.M()
            if (holderObject === empty) {
                holderObject = e.a_2()
                composerImpl.k0(holderObject)
            }
            val holder = holderObject as e.a_2
            var launcherObject = composerImpl.M()
            if (launcherObject === empty) {
                launcherObject = k_2(holder)
                composerImpl.k0(launcherObject)
            }
            val launcher = launcherObject as k_2
            // The or operators (not ||) evaluate all five checks, so each of f and h is called on
            // every pass whatever the earlier results.
            val changed = composerImpl.h(holder) or composerImpl.h(registry) or composerImpl.f(key) or
                composerImpl.h(contract) or composerImpl.f(currentOnResult)
            var effectObject = composerImpl.M()
            // A change in any of the five inputs rebuilds the q0_2 effect. The trailing 1 is
            // passed through unchanged.
            if (changed || effectObject === empty) {
                effectObject = q0_2(holder, registry, key, contract, currentOnResult, 1)
                composerImpl.k0(effectObject)
            }
            val effect = effectObject as co.k_2
            // The e0_2 wrapper is replaced only when registry, key or contract change; a new
            // callback alone rebuilds the effect object but not this wrapper.
            val keysChanged = composerImpl.f(registry) or composerImpl.f(key) or composerImpl.f(contract)
            var disposableObject = composerImpl.M()
            if (keysChanged || disposableObject === empty) {
                disposableObject = e0_2(effect)
                composerImpl.k0(disposableObject)
            }
            disposableObject as e0_2
            // The launcher is built only when its slot holds the sentinel, so a changed registry,
            // key or contract never produces a new launcher object.
            return launcher
        }

        @JvmStatic
        fun Array<Any?>.fillNulls(from: Int, end: Int) {
            for (i in from until end) {
                this[i] = null
            }
        }

        @JvmStatic
        fun formatFloat(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0.0f) {
                    return "-Infinity"
                }
                return "Infinity"
            }
            // decimals always comes out as 1, so factor is 10.0.
            val decimals = Math.max(1, 0)
            val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            // Worked example: 2.345f scales to 23.45 and truncates to 23; the remainder 0.45 is
            // below 0.5, so the result is 23 / 10 = 2.3 and the method returns "2.3". For 2.36f
            // the remainder 0.6 rounds up to 24, giving "2.4".
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            if (decimals > 0) {
                return rounded.toString()
            }
            return rounded.toInt().toString()
        }

        @JvmStatic
        fun lazyColumn(
            modifier: w1.m,
            state: androidx.compose.foundation.lazy.b_2?,
            contentPadding: o1_2?,
            reverseLayout: Boolean,
            verticalArrangement: g0.g_2?,
            horizontalAlignment: w1.f_2?,
            flingBehavior: b0_2?,
            userScrollEnabled: Boolean,
            overscrollEffect: androidx.compose.foundation.c_2?,
            content: co.k_2,
            composer: m,
            changed: Int,
            defaults: Int
        ) {
            var reverse = reverseLayout
            var scrollEnabled = userScrollEnabled
            val composerImpl = composer as q_2
            composerImpl.b0(53695811)
            // Compose change and default-argument bookkeeping.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            var lazyState = state
            if ((changed and 0x30) == 0) {
                val stateBits = if ((defaults and 2) == 0) {
                    if (composerImpl.f(state)) 32 else 16
                } else {
                    16
                }
                dirty = dirty or stateBits
            }
            val paddingDefault = defaults and 4
            var padding = contentPadding
            if (paddingDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(contentPadding)) 256 else 128)
            }
            val reverseDefault = defaults and 8
            if (reverseDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.g(reverse)) 2048 else 1024)
            }
            var arrangement = verticalArrangement
            if ((changed and 0x6000) == 0) {
                val arrangementBits = if ((defaults and 0x10) == 0) {
                    if (composerImpl.f(verticalArrangement)) 16384 else 8192
                } else {
                    8192
                }
                dirty = dirty or arrangementBits
            }
            // Fling, alignment, scroll-enabled and overscroll get fixed bit values without any f
            // or h check. Only the content lambda below is checked with h.
            var dirtyWithSlots = 0x30000 or dirty
            if ((0x180000 and changed) == 0) {
                dirtyWithSlots = 0xb0000 or dirty
            }
            var dirtyAll = 0xc00000 or dirtyWithSlots
            if ((0x6000000 and changed) == 0) {
                dirtyAll = 0x2c00000 or dirtyWithSlots
            }
            if ((0x30000000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.h(content)) 536870912 else 268435456)
            }
            val fling: b0_2?
            val overscroll: androidx.compose.foundation.c_2?
            val alignment: w1.f_2?
            if (composerImpl.R(dirtyAll and 1, (0x12492493 and dirtyAll) != 306783378)) {
                composerImpl.W()
                val finalDirty: Int
                // When bit 0 of changed is set and z() is false, the caller's arguments are kept
                // as they are, and only the bits of defaulted state and arrangement are cleared.
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    composerImpl.U()
                    if ((defaults and 2) != 0) {
                        dirtyAll = dirtyAll and 0x70.inv()
                    }
                    finalDirty = (if ((defaults and 0x10) != 0) dirtyAll and 0xe000.inv() else dirtyAll) and
                        0xf1c7ffff.toInt()
                    alignment = horizontalAlignment
                    fling = flingBehavior
                    overscroll = overscrollEffect
                } else {
                    // Defaults are resolved in order: state from t_2.a, zero padding, reverse
                    // false, and then the arrangement. The arrangement comes last because it
                    // depends on the already-resolved reverse flag.
                    if ((defaults and 2) != 0) {
                        lazyState = t_2.a(composerImpl)
                        dirtyAll = dirtyAll and 0x70.inv()
                    }
                    if (paddingDefault != 0) {
                        val zero = 0f
                        padding = q1_2(zero, zero, zero, zero)
                    }
                    if (reverseDefault != 0) {
                        reverse = false
                    }
                    if ((defaults and 0x10) != 0) {
                        // A reversed list picks g0.h_2.d and a normal one g0.h_2.c.
                        arrangement = if (!reverse) g0.h_2.c else g0.h_2.d
                        dirtyAll = dirtyAll and 0xe000.inv()
                    }
                    alignment = w1.c_2.n
                    // The fling object is rebuilt only when f reports the decay value from s_2.a
                    // as changed, or when its slot is still the sentinel.
                    val decay: p_2 = s_2.a(composerImpl)
                    val decayChanged = composerImpl.f(decay)
                    var flingObject = composerImpl.M()
                    if (decayChanged || flingObject === l.a) {
                        flingObject = androidx.compose.foundation.gestures.g_2(decay)
                        composerImpl.k0(flingObject)
                    }
                    val defaultFling = flingObject as androidx.compose.foundation.gestures.g_2
                    overscroll = d1_2.a(composerImpl)
                    finalDirty = dirtyAll and 0xf1c7ffff.toInt()
                    fling = defaultFling
                    scrollEnabled = true
                }
                composerImpl.r()
                // The three trailing ints are repacked from finalDirty by shifts and masks into
                // the bit layout the callee expects. Changing the parameter order here requires
                // changing these masks as well.
                androidx.compose.foundation.lazy.a_2.a(
                    modifier, lazyState, padding, reverse, true, fling, scrollEnabled, overscroll, alignment,
                    arrangement, null, null, content, composerImpl,
                    (finalDirty and 0xe) or 0x6000 or (finalDirty and 0x70) or (finalDirty and 0x380) or
                        (finalDirty and 0x1c00) or ((finalDirty shr 3) and 0x380000) or
                        ((finalDirty shl 12) and 0x70000000),
                    ((finalDirty shr 12) and 0xe) or ((finalDirty shr 18) and 0x1c00),
                    6400
                )
            } else {
                // In the skip path nothing is rebuilt. The original nullable arguments flow into
                // the recorded lambda below.
                composerImpl.U()
                overscroll = overscrollEffect
                alignment = horizontalAlignment
                fling = flingBehavior
            }
            // When s() returns a scope, its d field receives an i0.b_2 capturing every original
            // argument, including changed and defaults, so the same call can be repeated later.
            val scope: e1_2? = composerImpl.s()
            if (scope != null) {
                scope.d = i0.b_2(
                    modifier, lazyState, padding, reverse, arrangement, alignment, fling, scrollEnabled,
                    overscroll, content, changed, defaults
                )
            }
        }

        @JvmStatic
        fun lazyRow(
            modifier: w1.m,
            state: androidx.compose.foundation.lazy.b_2?,
            contentPadding: o1_2?,
            horizontalArrangement: g0.e_2?,
            verticalAlignment: w1.g_2?,
            flingBehavior: b0_2?,
            userScrollEnabled: Boolean,
            overscrollEffect: androidx.compose.foundation.c_2?,
            content: co.k_2,
            composer: m,
            changed: Int,
            defaults: Int
        ) {
            var scrollEnabled = userScrollEnabled
            val composerImpl = composer as q_2
            composerImpl.b0(-1884325601)
            // Compose change and default-argument bookkeeping.
            var dirty = (if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed) or
                // The OR with 0xd90 fills the state, padding and alignment bit groups in one step,
                // in place of the per-argument checks lazyColumn performs.
                0xd90
            var arrangement = horizontalArrangement
            if ((changed and 0x6000) == 0) {
                val arrangementBits = if ((defaults and 0x10) == 0) {
                    if (composerImpl.f(horizontalArrangement)) 16384 else 8192
                } else {
                    8192
                }
                dirty = dirty or arrangementBits
            }
            // Fling, scroll, overscroll and slot bits are combined with 0x2cb0000, and h on
            // content alone chooses between the two top values.
            val dirtyAll = dirty or 0x2cb0000 or (if (composerImpl.h(content)) 536870912 else 268435456)
            val lazyState: androidx.compose.foundation.lazy.b_2?
            val padding: o1_2?
            val fling: b0_2?
            val overscroll: androidx.compose.foundation.c_2?
            val alignment: w1.g_2?
            if (composerImpl.R(dirtyAll and 1, (0x12492493 and dirtyAll) != 306783378)) {
                composerImpl.W()
                val finalDirty: Int
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    composerImpl.U()
                    finalDirty = (if ((defaults and 0x10) != 0) dirtyAll and 0xe070.inv() else dirtyAll and 0x70.inv()) and
                        0xf1c7ffff.toInt()
                    lazyState = state
                    padding = contentPadding
                    alignment = verticalAlignment
                    fling = flingBehavior
                    overscroll = overscrollEffect
                } else {
                    // In this branch the state always comes from t_2.a, whatever was passed.
                    lazyState = t_2.a(composerImpl)
                    var dirtyDefaults = dirtyAll and 0x70.inv()
                    val zero = 0f
                    val defaultPadding = q1_2(zero, zero, zero, zero)
                    if ((defaults and 0x10) != 0) {
                        // The default horizontal arrangement is g0.h_2.a, and its bits are cleared
                        // together with the state bits by the 0xe070 mask.
                        arrangement = g0.h_2.a
                        dirtyDefaults = dirtyAll and 0xe070.inv()
                    }
                    alignment = w1.c_2.k
                    val decay: p_2 = s_2.a(composerImpl)
                    val decayChanged = composerImpl.f(decay)
                    var flingObject = composerImpl.M()
                    if (decayChanged || flingObject === l.a) {
                        flingObject = androidx.compose.foundation.gestures.g_2(decay)
                        composerImpl.k0(flingObject)
                    }
                    val defaultFling = flingObject as androidx.compose.foundation.gestures.g_2
                    overscroll = d1_2.a(composerImpl)
                    finalDirty = 0xf1c7ffff.toInt() and dirtyDefaults
                    fling = defaultFling
                    scrollEnabled = true
                    padding = defaultPadding
                }
                composerImpl.r()
                // The constants 0x186d80, 0x30 and 1792 stand in for the argument bits that this
                // wrapper never computes. Only the modifier, arrangement and content bits come
                // from finalDirty.
                androidx.compose.foundation.lazy.a_2.a(
                    modifier, lazyState, padding, false, false, fling, scrollEnabled, overscroll, null, null,
                    alignment, arrangement, content, composerImpl,
                    (finalDirty and 0xe) or 0x186d80,
                    ((finalDirty shr 6) and 0x380) or 0x30 or ((finalDirty shr 18) and 0x1c00),
                    1792
                )
            } else {
                // The skip path keeps every incoming argument, including the nullable state and
                // padding.
                composerImpl.U()
                padding = contentPadding
                alignment = verticalAlignment
                fling = flingBehavior
                overscroll = overscrollEffect
                lazyState = state
            }
            val scope: e1_2? = composerImpl.s()
            if (scope != null) {
                scope.d = m0_2(
                    modifier, lazyState, padding, arrangement, alignment, fling, scrollEnabled, overscroll,
                    content, changed, defaults
                )
            }
        }

        @JvmStatic
        fun j0_2.markdownText(astNode: wj.q_2, modifier: w1.m?, composer: m, changed: Int, defaults: Int) {
            val composerImpl = composer as q_2
            composerImpl.b0(1311725673)
            // Bits for the receiver, astNode and modifier follow the same fill-when-zero scheme as
            // the list wrappers.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(this)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(astNode)) 32 else 16)
            }
            val modifierDefault = defaults and 2
            var textModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
            }
            // When these bits match 146 and B() is true, U() is called and nothing is built or
            // drawn, but the scope lambda below is still recorded.
            if ((dirty and 0x93) == 146 && composerImpl.B()) {
                composerImpl.U()
            } else {
                if (modifierDefault != 0) {
                    textModifier = j_2.b
                }
                composerImpl.a0(-2075087027)
                // nodeChanged is true exactly when the astNode group of dirty holds 32, which is
                // the value set when f(astNode) returned true or the value the caller passed.
                val nodeChanged = (dirty and 0x70) == 32
                var cached = composerImpl.M()
                if (nodeChanged || cached === l.a) {
                    // builder.c is the annotated text under construction, and builder.d collects
                    // the inline content entries keyed by id.
                    val builder = n0_2(12)
                    val annotated = builder.c as f3.d_2
                    // Each entry holds a node, whether its children were already queued, and the style to pop afterwards.
                    var stack: List<Any?> = on.r_2.I(vj.a_2(astNode, false, null))
                    while (!stack.isEmpty()) {
                        // Each loop pass takes the entry from q0, then replaces stack with
                        // l0(stack, 1) before deciding what to do with it.
                        val entry = kotlin.collections.a_2.q0(stack) as vj.a_2
                        val node: wj.q_2 = entry.a
                        val visited = entry.b
                        val formatIndex: Int? = entry.c
                        val nodeType: k.a_2 = node.a
                        stack = kotlin.collections.a_2.l0(stack, 1)
                        // On the first visit the node's text or style is emitted. The node is then
                        // queued again, marked visited and carrying the index of any style it
                        // opened, so that style is closed only when that entry is taken again.
                        if (!visited) {
                            val isCode = nodeType is wj.b_2
                            val pushedIndex: Int?
                            if (nodeType is wj.b_2) {
                                val index = builder.i(zj.e_2.d)
                                annotated.d(nodeType.c)
                                annotated.f(index)
                                pushedIndex = null
                            } else if (nodeType is wj.e_2) {
                                pushedIndex = builder.i(zj.f_2.d)
                            } else if (nodeType is v_2) {
                                pushedIndex = builder.i(zj.h_2.d)
                            } else if (nodeType is wj.k_2) {
                                // Images become inline content: a u8.e_2 placeholder and an ee.v_2
                                // composable wrapped in zj.a_2. This is stored under "inline:"
                                // plus an id, and only the replacement character U+FFFD goes into
                                // the text.
                                val placeholder = u8.e_2(4)
                                val imageContent = ee.v_2(nodeType, 2)
                                val composable = androidx.compose.runtime.internal.a_2(imageContent, 786218717, true)
                                val inlineContent = zj.a_2(placeholder, composable, 2)
                                // A random UUID keeps two images in one document from overwriting
                                // each other's entries in builder.d.
                                val id = UUID.randomUUID().toString()
                                (builder.d as LinkedHashMap<String, Any?>).put("inline:" + id, inlineContent)
                                val text = builder.c as f3.d_2
                                if ("\ufffd".length <= 0) {
                                    f0.a_2.a("alternateText can't be an empty string.")
                                }
                                // The annotation under this key carries the same id that was used
                                // in the inline map, which is how the placeholder character is
                                // tied to its composable.
                                text.g("androidx.compose.foundation.text.inlineContent", id)
                                text.d("\ufffd")
                                text.e()
                                pushedIndex = null
                            } else if (nodeType is n_2) {
                                pushedIndex = builder.i(zj.g_2(nodeType.c))
                            } else if (nodeType is u_2) {
                                // u_2 nodes emit a single space and g_2 nodes a newline; neither
                                // opens a style.
                                annotated.d(" ")
                                pushedIndex = null
                            } else if (nodeType is wj.g_2) {
                                annotated.d("\n")
                                pushedIndex = null
                            } else if (nodeType is w_2) {
                                pushedIndex = builder.i(zj.d_2.d)
                            } else if (nodeType is c0_2) {
                                annotated.d(nodeType.c)
                                pushedIndex = null
                            } else if (nodeType is o_2) {
                                pushedIndex = builder.i(zj.g_2(nodeType.d))
                            } else {
                                pushedIndex = null
                            }
                            // The visited copy is appended to the stack before the children, and
                            // it carries pushedIndex so the style can be closed afterwards.
                            var nextStack: List<Any?> =
                                kotlin.collections.a_2.H0(stack, on.r_2.I(vj.a_2(node, true, pushedIndex)))
                            // Text, code, image, u_2 and g_2 nodes never have their children
                            // queued, so any children they hold are ignored.
                            if (nodeType !is c0_2 && !isCode && nodeType !is wj.k_2 && nodeType !is u_2 &&
                                nodeType !is wj.g_2
                            ) {
                                val iterator = qe.a_2.m(node, true).iterator()
                                while (iterator.hasNext()) {
                                    val child = iterator.next() as wj.q_2
                                    nextStack = kotlin.collections.a_2.H0(
                                        nextStack,
                                        on.r_2.I(vj.a_2(child, false, null))
                                    )
                                }
                            }
                            stack = nextStack
                        }
                        // Entries queued as unvisited always carry a null index, so f is called
                        // only for the visited copy of a node that opened a style, after its
                        // children have been taken.
                        if (formatIndex != null) {
                            annotated.f(formatIndex)
                        }
                    }
                    val text: f3.g_2 = annotated.h()
                    // kotlin.collections.b_2.k0 is applied to the collected map before it is
                    // paired with the text in zj.m.
                    val inlineMap = kotlin.collections.b_2.k0(builder.d as LinkedHashMap<*, *>)
                    val result = zj.m(text, inlineMap)
                    composerImpl.k0(result)
                    cached = result
                }
                val textResult = cached as zj.m
                composerImpl.q(false)
                // Only the receiver, astNode and modifier bit groups are kept, through mask 0x38e,
                // when forwarding to the renderer. The trailing 60 is passed as a constant.
                us.a_2.H(this, textResult, textModifier, null, false, 0, 0, composerImpl, dirty and 0x38e, 60)
            }
            val scope: e1_2? = composerImpl.s()
            if (scope != null) {
                // The recorded g0.u_2 lambda receives the resolved textModifier, not the possibly
                // null modifier argument.
                scope.d = g0.u_2(this, astNode, textModifier, changed, defaults)
            }
        }

        @JvmStatic
        fun arrayToString(array: Array<Any?>, offset: Int, length: Int, self: on.h_2?): String {
            val sb = StringBuilder(2 + 3 * length)
            sb.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    sb.append(", ")
                }
                val element = array[offset + i]
                // Compared by identity, so a collection that contains itself prints the marker
                // "(this Collection)" instead of recursing forever.
                sb.append(if (element === self) "(this Collection)" else element)
            }
            sb.append("]")
            return sb.toString()
        }

        /** Starts a trace section; names longer than 127 characters are cut. */
        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // android.os.Trace rejects section names longer than 127 characters, so a
            // 200-character name is passed as its first 127 characters.
            var name: String? = if (sectionName.length <= 127) sectionName else null
            if (name == null) {
                name = sectionName.substring(0, 127)
            }
            Trace.beginSection(name)
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun mergeCollections(thisCollection: Collection<Any?>?, other: Collection<Any?>): Collection<Any?>? {
            // An empty other returns thisCollection unchanged, even when it is null.
            if (other.isEmpty()) {
                return thisCollection
            }
            thisCollection?.let {
                // A LinkedHashSet argument is mutated in place and returned, so callers sharing
                // that set see the added elements.
                if (thisCollection is LinkedHashSet<Any?>) {
                    thisCollection.addAll(other)
                    return thisCollection
                }
            }
            // Any other non-null collection is copied into a new LinkedHashSet, which drops
            // duplicates. A null thisCollection returns other itself, not a copy.
            return thisCollection?.let {
                val newSet = LinkedHashSet<Any?>(it)
                newSet.addAll(other)
                newSet
            } ?: other
        }

        /** Converts a commonmark node with its children and following siblings into linked AST nodes. */
        @JvmStatic
        fun convertNode(node: ft.t_2?, parent: wj.q_2?, previous: wj.q_2?): wj.q_2? {
            // A null node ends a chain of children or siblings and stops the recursion.
            if (node == null) {
                return null
            }
            // The new links record starts with the parent and previous sibling set. The other
            // fields are filled after the node exists, by the recursive calls below.
            val links = wj.r_2()
            links.a = parent
            links.b = null
            links.c = null
            links.d = previous
            links.e = null
            val type: k.a_2?
            if (node is ft.b_2) {
                type = wj.a_2.c
            } else if (node is ft.c_2) {
                val marker: String? = node.g
                val bullet = if (marker != null && !marker.isEmpty()) node.g[0] else '\u0000'
                type = wj.e0_2(bullet)
            } else if (node is ft.d_2) {
                type = wj.b_2(node.g)
            } else if (node is ft.g_2) {
                type = wj.d_2.c
            } else if (node is ft.h_2) {
                type = wj.e_2(node.g)
            } else if (node is ft.i_2) {
                val literal: String = node.l
                val fence: String? = node.g
                val fenceChar = if (fence != null && !fence.isEmpty()) node.g[0] else '\u0000'
                val indent = node.j
                val openingLength: Int? = node.h
                val length = if (openingLength != null) openingLength else 0
                val info: String = node.k
                type = wj.f_2(fenceChar, length, indent, info, literal)
            } else if (node is ft.j_2) {
                type = wj.g_2.c
            } else if (node is ft.k_2) {
                type = wj.h_2(node.g)
            } else if (node is ft.c0_2) {
                type = d0_2.c
            } else if (node is ft.m) {
                type = wj.j_2(node.g)
            } else if (node is ft.l) {
                type = wj.i_2(node.g)
            } else if (node is ft.n_2) {
                val destination: String? = node.g
                // An image without a destination maps to no type. That node then yields null, and
                // neither its children nor its later siblings are converted.
                if (destination != null) {
                    val title: String? = node.h
                    type = wj.k_2(title ?: "", destination)
                } else {
                    type = null
                }
            } else if (node is ft.o_2) {
                type = wj.l(node.g)
            } else if (node is ft.p_2) {
                val title: String? = node.h
                val destination: String = node.g
                // A missing link title becomes an empty string, while the destination is required.
                type = n_2(destination, title ?: "")
            } else if (node is ft.s_2) {
                type = wj.p_2.c
            } else if (node is ft.v_2) {
                val startBoxed: Int? = node.h
                val start = if (startBoxed != null) startBoxed else 0
                val delimiter: String? = node.g
                val delimiterChar = if (delimiter != null && !delimiter.isEmpty()) node.g[0] else '\u0000'
                type = wj.s_2(start, delimiterChar)
            } else if (node is ft.w_2) {
                type = wj.t_2.c
            } else if (node is x_2) {
                type = u_2.c
            } else if (node is a0_2) {
                type = w_2(node.g)
            } else if (node is ft.b0_2) {
                type = c0_2(node.g)
            } else if (node is ft.q_2) {
                val title: String? = node.i
                val destination: String = node.h
                val label: String = node.g
                type = o_2(label, destination, title ?: "")
            } else if (node is at.a_2) {
                type = wj.a0_2.c
            } else if (node is at.d_2) {
                type = z_2.c
            } else if (node is at.b_2) {
                type = wj.x_2.c
            } else if (node is at.e_2) {
                type = wj.b0_2.c
            } else if (node is at.c_2) {
                val header = node.g
                val cellAlignment: Alignment? = node.h
                // Table cells without an alignment, or with one not listed here, are treated as
                // LEFT.
                val alignment = when (cellAlignment) {
                    null, Alignment.LEFT -> AstTableCellAlignment.LEFT
                    Alignment.CENTER -> AstTableCellAlignment.CENTER
                    Alignment.RIGHT -> AstTableCellAlignment.RIGHT
                    else -> AstTableCellAlignment.LEFT
                }
                type = y_2(header, alignment)
            } else if (node is ys.a_2) {
                type = v_2(node.g)
            } else {
                type = null
            }
            // Unrecognised node types produce null here, which skips the linking below.
            val converted: wj.q_2? = if (type != null) wj.q_2(type, links) else null
            if (converted != null) {
                val convertedLinks = converted.b
                // Children are converted first, with this node as their parent and no previous
                // sibling. The next sibling is then converted with the same parent and this node
                // as its previous sibling, which threads the sibling chain.
                convertedLinks.b = convertNode(node.b, converted, null)
                convertedLinks.e = convertNode(node.e, parent, converted)
            }
            // When node has no following sibling, the parent's links.c is set to this conversion.
            // This is null when the node's type was not recognised.
            if (node.e == null && parent != null) {
                parent.b.c = converted
            }
            return converted
        }

        @JvmStatic
        fun FloatArray.copyFloats(newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            if (this.size < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val floats = FloatArray(newLength)
            System.arraycopy(this, 0, floats, 0, this.size.coerceAtMost(newLength))
            return floats
        }

        /** Splits path data into one node per command letter with its numeric arguments. */
        @JvmStatic
        fun parsePathNodes(pathData: String): Array<p4.c_2> {
            val nodes = ArrayList<p4.c_2>()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                while (end < pathData.length) {
                    val ch = pathData[end]
                    // The two products are non-positive exactly for 'A' to 'Z' and 'a' to 'z'. 'e'
                    // and 'E' are excluded so exponents such as 1e-5 stay inside the number.
                    if (((ch.code - 90) * (ch.code - 65) <= 0 || (ch.code - 122) * (ch.code - 97) <= 0) &&
                        ch != 'e' && ch != 'E'
                    ) {
                        break
                    }
                    end++
                }
                // Trimming every character up to the space character removes surrounding
                // whitespace and control characters. A segment that is empty after trimming adds
                // no node.
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                if (!segment.isEmpty()) {
                    // Only 'z' and 'Z' skip number parsing and get an empty argument array.
                    val values: FloatArray = if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // The segment length is an upper bound on how many numbers it can
                            // hold; copyFloats trims the array to the real count afterwards.
                            val results = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            var startPosition = 1
                            while (startPosition < length) {
                                var isPrevExponent = false
                                var seenDot = false
                                var foundSeparator = false
                                var endWithNegativeOrDot = false
                                var current = startPosition
                                while (current < segment.length) {
                                    val ch = segment[current]
                                    if (ch != ' ') {
                                        if (ch != 'E' && ch != 'e') {
                                            when (ch) {
                                                ',' -> {
                                                    isPrevExponent = false
                                                    foundSeparator = true
                                                }
                                                '-' -> if (current != startPosition && !isPrevExponent) {
                                                    isPrevExponent = false
                                                    foundSeparator = true
                                                    endWithNegativeOrDot = true
                                                } else {
                                                    isPrevExponent = false
                                                }
                                                '.' -> if (!seenDot) {
                                                    isPrevExponent = false
                                                    seenDot = true
                                                } else {
                                                    isPrevExponent = false
                                                    foundSeparator = true
                                                    endWithNegativeOrDot = true
                                                }
                                                else -> isPrevExponent = false
                                            }
                                        } else {
                                            // Only an 'e' or 'E' sets isPrevExponent; every other
                                            // character clears it, so just the character right
                                            // after the exponent may be a sign.
                                            isPrevExponent = true
                                        }
                                    } else {
                                        isPrevExponent = false
                                        foundSeparator = true
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    current++
                                }
                                // When a separator sits right at startPosition, as with ", " or
                                // two commas, the token is empty and no value is stored.
                                if (startPosition < current) {
                                    results[count] = segment.substring(startPosition, current).toFloat()
                                    count++
                                }
                                // After a minus or dot terminator the scan restarts on that
                                // character because it belongs to the next number; after a space
                                // or comma it steps past the separator.
                                startPosition = if (endWithNegativeOrDot) current else current + 1
                            }
                            results.copyFloats(count)
                        } catch (exception: NumberFormatException) {
                            // A malformed number such as "1..e" surfaces as a RuntimeException
                            // naming the whole segment, with the NumberFormatException as its
                            // cause.
                            throw RuntimeException(a0.h_2.m("error in parsing \"", segment, "\""), exception)
                        }
                    } else {
                        FloatArray(0)
                    }
                    nodes.add(p4.c_2(segment[0], values))
                }
                start = end
                end++
            }
            // A single trailing command letter is never reached by the loop. For "M0 0z" the final
            // 'z' is added here with no arguments.
            if (end - start == 1 && start < pathData.length) {
                nodes.add(p4.c_2(pathData[start], FloatArray(0)))
            }
            return nodes.toTypedArray()
        }

        @JvmStatic
        fun copyNodes(source: Array<p4.c_2>): Array<p4.c_2> {
            return Array(source.size) { index -> p4.c_2(source[index]) }
        }

        @JvmStatic
        fun mapVisibility(visibility: ProtoBuf.Visibility?): cp.k_2 {
            return when (visibility) {
                ProtoBuf.Visibility.INTERNAL -> to.n_2.d
                ProtoBuf.Visibility.PRIVATE -> to.n_2.a
                ProtoBuf.Visibility.PRIVATE_TO_THIS -> to.n_2.b
                ProtoBuf.Visibility.PROTECTED -> to.n_2.c
                ProtoBuf.Visibility.PUBLIC -> to.n_2.e
                ProtoBuf.Visibility.LOCAL -> to.n_2.f
                else -> to.n_2.a
            }
        }

        @JvmStatic
        fun memberSignature(signature: AbstractNode): lp.o_2 {
            if (signature is rp.e_2) {
                val name: String = signature.f
                val desc: String = signature.g
                return lp.o_2(name + desc)
            }
            if (signature !is rp.d_2) {
                throw NoWhenBranchMatchedException()
            }
            val name: String = signature.f
            val desc: String = signature.g
            return lp.o_2(u4.c_2.h('#', name, desc))
        }

        @JvmStatic
        fun contributedDescriptors(scope: cq.l, filter: cq.f_2?, mask: Int): Collection<*> {
            val kindFilter = if ((mask and 1) != 0) cq.f_2.m else filter
            return scope.d(kindFilter, kotlin.reflect.jvm.internal.impl.resolve.scopes.c_2.b)
        }

        @JvmStatic
        fun selectedText(value: k3.r_2): f3.g_2 {
            val text: f3.g_2 = value.a
            val selection = value.b
            return text.subSequence(r0_2.f(selection), r0_2.e(selection))
        }

        @JvmStatic
        fun textAfterSelection(value: k3.r_2, maxChars: Int): f3.g_2 {
            val text: f3.g_2 = value.a
            val fullText: f3.g_2 = value.a
            val selection = value.b
            val start = r0_2.e(selection)
            val selectionEnd = r0_2.e(selection)
            // Example: text length 50, selection end 10 and maxChars 20 give 10 to 30; with
            // maxChars 100 the end is clipped to min(110, 50) = 50. If selectionEnd + maxChars
            // wraps negative, the sign test below detects it and the text length is used.
            val sum = selectionEnd + maxChars
            // An overflowing sum falls back to the text length.
            return text.subSequence(
                start,
                Math.min(
                    if (((maxChars xor sum) and (selectionEnd xor sum)) < 0) fullText.c.length else sum,
                    fullText.c.length
                )
            )
        }

        @JvmStatic
        fun textBeforeSelection(value: k3.r_2, maxChars: Int): f3.g_2 {
            val text: f3.g_2 = value.a
            val selection = value.b
            val selectionStart = r0_2.f(selection)
            // Example: a selection start of 30 with maxChars 20 gives 10 to 30, while a start of 5
            // gives -15, which max clamps to 0. A subtraction that wraps is caught by the sign
            // test and replaced by 0.
            val difference = selectionStart - maxChars
            // An overflowing difference falls back to zero.
            return text.subSequence(
                Math.max(0, if (((selectionStart xor difference) and (maxChars xor selectionStart)) < 0) 0 else difference),
                r0_2.f(selection)
            )
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return aa.q0_2.d()
            }
            try {
                // Reflection runs only while the cached method is null. If getField or getMethod
                // fails, the method stays null and the lookup is tried again on the next call.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                }
                val method = requireNotNull(isTagEnabledMethod)
                val result = method.invoke(null, traceTagApp)
                return result as Boolean
            } catch (exception: Exception) {
                // Exceptions raised inside isTagEnabled are unwrapped: a RuntimeException cause is
                // rethrown directly and anything else is wrapped. Lookup failures such as a
                // missing field or method return false.
                if (exception is InvocationTargetException) {
                    val cause = exception.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                return false
            }
        }

        @JvmStatic
        fun filterScopes(scopes: ArrayList<*>): rq.e_2 {
            val result = rq.e_2()
            for (element in scopes) {
                val scope = element as cq.j_2?
                if (scope != null && scope !== cq.i_2.b) {
                    result.add(element)
                }
            }
            return result
        }

        @JvmStatic
        fun mapMemberKind(proto: ProtoBuf.MemberKind?): CallableMemberDescriptor.Kind {
            return when (proto) {
                ProtoBuf.MemberKind.FAKE_OVERRIDE -> CallableMemberDescriptor.Kind.FAKE_OVERRIDE
                ProtoBuf.MemberKind.DELEGATION -> CallableMemberDescriptor.Kind.DELEGATION
                ProtoBuf.MemberKind.SYNTHESIZED -> CallableMemberDescriptor.Kind.SYNTHESIZED
                ProtoBuf.MemberKind.DECLARATION -> CallableMemberDescriptor.Kind.DECLARATION
                else -> CallableMemberDescriptor.Kind.DECLARATION
            }
        }

        /** Replays parsed path nodes onto [path], tracking the current point and last control point. */
        @JvmStatic
        fun nodesToPath(nodes: Array<p4.c_2>, path: Path) {
            // The six slots hold the current point, the last control point and the start of the
            // current subpath, carried from one node to the next.
            val current = FloatArray(6)
            // Starting from 'm' means a leading S or T has no curve to reflect, so its first
            // control point is the current point.
            var previousCommand = 'm'
            for (node in nodes) {
                val command: Char = node.a
                val values: FloatArray = node.b
                var currentX = current[0]
                var currentY = current[1]
                var ctrlPointX = current[2]
                var ctrlPointY = current[3]
                var segmentStartX = current[4]
                var segmentStartY = current[5]
                val increment: Int
                // increment is the number of arguments one repetition of the command consumes, so
                // "L1 2 3 4" draws two lines. M, L, T and their lowercase forms fall into the
                // default of 2.
                when (command) {
                    'A', 'a' -> increment = 7
                    'C', 'c' -> increment = 6
                    'H', 'V', 'h', 'v' -> increment = 1
                    'Q', 'S', 'q', 's' -> increment = 4
                    'Z', 'z' -> {
                        // Closing returns to the subpath start and resets both the current point
                        // and the control point to it. Z nodes carry no values, so the loop below
                        // does not run for them.
                        path.close()
                        path.moveTo(segmentStartX, segmentStartY)
                        currentX = segmentStartX
                        ctrlPointX = currentX
                        currentY = segmentStartY
                        ctrlPointY = currentY
                        increment = 2
                    }
                    else -> increment = 2
                }
                var k = 0
                while (k < values.size) {
                    val nextX: Float
                    val nextY: Float
                    when (command) {
                        'A' -> {
                            // Arc arguments follow the SVG order: rx, ry, x-axis rotation,
                            // large-arc flag, sweep flag, x, y. Both flags are treated as true
                            // when nonzero, and the endpoint also becomes the control point.
                            p4.c_2.a(
                                path, currentX, currentY, values[k + 5], values[k + 6], values[k], values[k + 1],
                                values[k + 2], values[k + 3] != 0.0f, values[k + 4] != 0.0f
                            )
                            ctrlPointX = values[k + 5]
                            nextY = values[k + 6]
                            ctrlPointY = nextY
                            nextX = ctrlPointX
                        }
                        'C' -> {
                            path.cubicTo(values[k], values[k + 1], values[k + 2], values[k + 3], values[k + 4], values[k + 5])
                            nextX = values[k + 4]
                            nextY = values[k + 5]
                            ctrlPointX = values[k + 2]
                            ctrlPointY = values[k + 3]
                        }
                        'H' -> {
                            nextY = currentY
                            path.lineTo(values[k], nextY)
                            nextX = values[k]
                        }
                        'Q' -> {
                            path.quadTo(values[k], values[k + 1], values[k + 2], values[k + 3])
                            ctrlPointX = values[k]
                            ctrlPointY = values[k + 1]
                            nextX = values[k + 2]
                            nextY = values[k + 3]
                        }
                        'V' -> {
                            nextX = currentX
                            path.lineTo(nextX, values[k])
                            nextY = values[k]
                        }
                        'a' -> {
                            p4.c_2.a(
                                path, currentX, currentY, values[k + 5] + currentX, values[k + 6] + currentY,
                                values[k], values[k + 1], values[k + 2], values[k + 3] != 0.0f, values[k + 4] != 0.0f
                            )
                            nextX = currentX + values[k + 5]
                            nextY = currentY + values[k + 6]
                            ctrlPointX = nextX
                            ctrlPointY = nextY
                        }
                        'c' -> {
                            path.rCubicTo(values[k], values[k + 1], values[k + 2], values[k + 3], values[k + 4], values[k + 5])
                            // For a relative cubic, the second control point is stored in absolute
                            // terms, as the current point plus its offset, so a following S or s
                            // can reflect it.
                            ctrlPointX = values[k + 2] + currentX
                            ctrlPointY = values[k + 3] + currentY
                            currentX += values[k + 4]
                            currentY += values[k + 5]
                            nextX = currentX
                            nextY = currentY
                        }
                        'h' -> {
                            path.rLineTo(values[k], 0.0f)
                            currentX += values[k]
                            nextX = currentX
                            nextY = currentY
                        }
                        'q' -> {
                            path.rQuadTo(values[k], values[k + 1], values[k + 2], values[k + 3])
                            ctrlPointX = values[k] + currentX
                            ctrlPointY = values[k + 1] + currentY
                            currentX += values[k + 2]
                            currentY += values[k + 3]
                            nextX = currentX
                            nextY = currentY
                        }
                        'v' -> {
                            path.rLineTo(0.0f, values[k])
                            currentY += values[k]
                            nextX = currentX
                            nextY = currentY
                        }
                        'L' -> {
                            path.lineTo(values[k], values[k + 1])
                            nextX = values[k]
                            nextY = values[k + 1]
                        }
                        'M' -> {
                            nextX = values[k]
                            nextY = values[k + 1]
                            // Extra coordinate pairs after the first one in an M node are drawn as
                            // lines. Only the first pair moves the pen and sets the subpath start
                            // used by Z.
                            if (k > 0) {
                                path.lineTo(nextX, nextY)
                            } else {
                                path.moveTo(nextX, nextY)
                                segmentStartX = nextX
                                segmentStartY = nextY
                            }
                        }
                        'S' -> {
                            // After a cubic, the first control point is the previous control point
                            // reflected through the current point. Example: current (10, 10) with
                            // control (8, 6) gives (12, 14). After any other command the current
                            // point itself is used.
                            if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' ||
                                previousCommand == 'S'
                            ) {
                                currentX = currentX * 2.0f - ctrlPointX
                                currentY = currentY * 2.0f - ctrlPointY
                            }
                            path.cubicTo(currentX, currentY, values[k], values[k + 1], values[k + 2], values[k + 3])
                            ctrlPointX = values[k]
                            ctrlPointY = values[k + 1]
                            nextX = values[k + 2]
                            nextY = values[k + 3]
                        }
                        'T' -> {
                            // Quadratic reflection works like the S case, and the reflected point
                            // becomes the stored control point for a following T.
                            if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' ||
                                previousCommand == 'T'
                            ) {
                                currentX = currentX * 2.0f - ctrlPointX
                                currentY = currentY * 2.0f - ctrlPointY
                            }
                            path.quadTo(currentX, currentY, values[k], values[k + 1])
                            nextX = values[k]
                            nextY = values[k + 1]
                            ctrlPointX = currentX
                            ctrlPointY = currentY
                        }
                        'l' -> {
                            path.rLineTo(values[k], values[k + 1])
                            currentX += values[k]
                            currentY += values[k + 1]
                            nextX = currentX
                            nextY = currentY
                        }
                        'm' -> {
                            // A relative move updates the current point by its offset. Only the
                            // first pair sets the subpath start; later pairs become relative
                            // lines.
                            val dx = values[k]
                            currentX += dx
                            val dy = values[k + 1]
                            currentY += dy
                            if (k <= 0) {
                                path.rMoveTo(dx, dy)
                                nextX = currentX
                                segmentStartX = nextX
                                nextY = currentY
                                segmentStartY = nextY
                            } else {
                                path.rLineTo(dx, dy)
                                nextX = currentX
                                nextY = currentY
                            }
                        }
                        's' -> {
                            // For a relative smooth cubic, the reflection is expressed as an
                            // offset from the current point, current minus control, and it is zero
                            // when no cubic came just before.
                            var reflectedX = 0.0f
                            var reflectedY = 0.0f
                            if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' ||
                                previousCommand == 'S'
                            ) {
                                reflectedY = currentY - ctrlPointY
                                reflectedX = currentX - ctrlPointX
                            }
                            path.rCubicTo(reflectedX, reflectedY, values[k], values[k + 1], values[k + 2], values[k + 3])
                            ctrlPointX = values[k] + currentX
                            ctrlPointY = values[k + 1] + currentY
                            currentX += values[k + 2]
                            currentY += values[k + 3]
                            nextX = currentX
                            nextY = currentY
                        }
                        't' -> {
                            // For a relative smooth quadratic, the control point is stored as the
                            // current point plus the reflected offset before the current point
                            // moves.
                            var reflectedX = 0.0f
                            var reflectedY = 0.0f
                            if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' ||
                                previousCommand == 'T'
                            ) {
                                reflectedX = currentX - ctrlPointX
                                reflectedY = currentY - ctrlPointY
                            }
                            path.rQuadTo(reflectedX, reflectedY, values[k], values[k + 1])
                            ctrlPointY = reflectedY + currentY
                            nextX = currentX + values[k]
                            currentY += values[k + 1]
                            ctrlPointX = reflectedX + currentX
                            nextY = currentY
                        }
                        else -> {
                            nextX = currentX
                            nextY = currentY
                        }
                    }
                    k += increment
                    currentX = nextX
                    currentY = nextY
                    // previousCommand is updated after every repetition, so in "S a b c d e f g h"
                    // the second curve reflects the control point of the first.
                    previousCommand = command
                }
                // Writing the local state back lets the next node continue from this node's end
                // point, control point and subpath start.
                current[0] = currentX
                current[1] = currentY
                current[2] = ctrlPointX
                current[3] = ctrlPointY
                current[4] = segmentStartX
                current[5] = segmentStartY
                previousCommand = node.a
            }
        }

        @JvmStatic
        fun headersOf(vararg namesAndValues: String): `as`.y_2 {
            val inputNamesAndValues: Array<String?> = arrayOf<String?>(*namesAndValues)
            if (inputNamesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }
            // The check and conversion write into a clone, so the caller's vararg array is never
            // modified.
            val trimmed: Array<String?> = inputNamesAndValues.clone()
            for (index in trimmed.indices) {
                if (trimmed[index] == null) {
                    throw IllegalArgumentException("Headers cannot be null")
                }
                trimmed[index] = tq.i_2.K0(inputNamesAndValues[index]).toString()
            }
            // last is the index of the final name, computed with step 2. A negative value skips
            // the validation loop entirely.
            val last = us.a_2.X(0, trimmed.size - 1, 2)
            var index = 0
            if (last >= 0) {
                while (true) {
                    val name = trimmed[index]
                    val value = trimmed[index + 1]
                    // Each pair is passed to lh.b_2.r with the name and to lh.b_2.s with the value
                    // and name, before the array is wrapped in `as`.y_2.
                    lh.b_2.r(name)
                    lh.b_2.s(value, name)
                    if (index == last) {
                        break
                    }
                    index += 2
                }
            }
            return `as`.y_2(trimmed)
        }
    }
}

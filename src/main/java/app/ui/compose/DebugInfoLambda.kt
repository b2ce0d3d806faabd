/*
 * Builds two kinds of composable body from one class, chosen by which constructor ran. One is a
 * labelled list item that resolves its label text and hands it, with the content and action, to
 * LabelItemLambdas.itemContent. The other is a column showing Gaid, DeviceId, AdWhiteListResponse
 * and AdConfigResponse values. The four untyped fields are shared by both modes with different
 * roles: in mode 0, deviceIdSupplier holds the label, adWhiteListSupplier the LabelConfig,
 * adConfigSupplier the content and gaidSupplier the action. In mode 1, each supplier seeds a state
 * slot, and each value row gets a ValueClickAction built over clickTarget and that state.
 */
package app.ui.compose

import app.ui.screen.e4_2
import debug.ValueClickAction
import g0.o1_2
import g0.w_2
import i1.q_2
import i1.u0_2
import x2.m0_2

@Suppress("UNCHECKED_CAST")
class DebugInfoLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Set to 1 by the supplier constructor and 0 by the labelled-item constructor; invoke treats
     * every value other than 0 as the debug column.
     */
    val mode: Int
    val gaidSupplier: () -> Any?
    val deviceIdSupplier: Function<*>
    /**
     * Typed Any? because mode 0 stores a LabelConfig here instead of a function.
     */
    val adWhiteListSupplier: Any?
    val adConfigSupplier: Function<*>

    constructor(
        gaidSupplier: () -> Any?,
        deviceIdSupplier: () -> Any?,
        adWhiteListSupplier: () -> Any?,
        adConfigSupplier: () -> Any?,
    ) {
        // The four suppliers are only stored here. Each one is called inside invoke, and only when
        // its state slot is first filled.
        mode = 1
        this.gaidSupplier = gaidSupplier
        this.deviceIdSupplier = deviceIdSupplier
        this.adWhiteListSupplier = adWhiteListSupplier
        this.adConfigSupplier = adConfigSupplier
    }

    // Labelled item: the fields then hold the label, its config, the content and the action
    constructor(
        label: (Any?, Any?) -> Any?,
        config: LabelConfig,
        content: (Any?, Any?, Any?) -> Any?,
        action: () -> Any?,
    ) {
        mode = 0
        deviceIdSupplier = label
        adWhiteListSupplier = config
        adConfigSupplier = content
        gaidSupplier = action
    }

    override fun invoke(extra: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> {
                val label = deviceIdSupplier as (Any?, Any?) -> Any?
                val content = adConfigSupplier as (Any?, Any?, Any?) -> Any?
                val scope = extra as LabelItemScope
                var changed = changedArg as Int
                // The scope is tested with f only when bits 1 and 2 are clear, adding 4 if f
                // returns true and 2 otherwise. So changedArg 0 becomes 4 or 2, and either one
                // masks with 0x13 to a value other than 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as q_2).f(scope)) 4 else 2)
                }
                val parametersChanged = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    // The label lambda is called with the composer and 0, and its result is cast
                    // to String, so a label that yields anything else throws ClassCastException.
                    val text = label(composer, 0) as String
                    // Empty or whitespace-only text is passed to f0.a_2.c with this message; the
                    // item call below runs only if that call returns.
                    if (text.isBlank()) {
                        f0.a_2.c("Label must not be blank")
                    }
                    // Moves bits 1 to 3 of changed up to bits 10 to 12 and drops bits 0 and 4. For
                    // example, changed 4 gives 0x800 and changed 2 gives 0x400.
                    val flags = (changed shl 9) and 0x1c00
                    // The second argument is always true, and gaidSupplier here holds the action
                    // from the labelled-item constructor.
                    LabelItemLambdas.itemContent.i(text, true, scope, content, gaidSupplier, composer, flags)
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val deviceIdSource = deviceIdSupplier as () -> Any?
                val adWhiteListSource = adWhiteListSupplier as () -> Any?
                val adConfigSource = adConfigSupplier as () -> Any?
                val padding = extra as o1_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as q_2).f(padding)) 4 else 2)
                }
                val parametersChanged = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    // clickTarget is read once and shared by all four click actions. Each action
                    // below is rebuilt whenever h reports that clickTarget changed.
                    val clickTarget = composer.j(androidx.compose.ui.platform.o_2.e) as m0_2
                    val empty = i1.l.a
                    // Each of the four slots follows the same steps: read M, and only if it equals
                    // empty, call the supplier, wrap the result with f_2.j and store it with k0. A
                    // supplier therefore runs only on a pass where its slot is empty, and later
                    // passes reuse the stored state. The four reads happen in a fixed order and
                    // without conditions.
                    var gaidSlot = composer.M()
                    if (gaidSlot == empty) {
                        gaidSlot = androidx.compose.runtime.f_2.j(gaidSupplier())
                        composer.k0(gaidSlot)
                    }
                    // All four slots are cast to u0_2, and the value read from each is what the
                    // rows below display.
                    val gaid = gaidSlot as u0_2
                    var deviceIdSlot = composer.M()
                    if (deviceIdSlot == empty) {
                        deviceIdSlot = androidx.compose.runtime.f_2.j(deviceIdSource())
                        composer.k0(deviceIdSlot)
                    }
                    val deviceId = deviceIdSlot as u0_2
                    var adWhiteListSlot = composer.M()
                    if (adWhiteListSlot == empty) {
                        adWhiteListSlot = androidx.compose.runtime.f_2.j(adWhiteListSource())
                        composer.k0(adWhiteListSlot)
                    }
                    val adWhiteList = adWhiteListSlot as u0_2
                    var adConfigSlot = composer.M()
                    if (adConfigSlot == empty) {
                        adConfigSlot = androidx.compose.runtime.f_2.j(adConfigSource())
                        composer.k0(adConfigSlot)
                    }
                    val adConfig = adConfigSlot as u0_2
                    val baseModifier = w1.j_2.b
                    val columnModifier = g0.b_2.r(
                        g0.b_2.v(a0.i_2.r(g0.b_2.z(baseModifier, padding), a0.i_2.q(composer), true))
                    )
                    val measurePolicy = w_2.a(g0.h_2.c, w1.c_2.n, composer, 0)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = androidx.compose.ui.b_2.c(composer, columnModifier)
                    val factory = androidx.compose.ui.node.d_2.b
                    composer.d0()
                    // composer.S selects between k(factory) and n0, and the j_2 calls after it run
                    // on both paths.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composer, measurePolicy)
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composer, localMap)
                    i1.j_2.q(composer, compoundKeyHash, androidx.compose.ui.node.d_2.g)
                    i1.j_2.t(composer, androidx.compose.ui.node.d_2.h)
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composer, materialized)
                    // The four label rows pass changed value 6 and final int 262142. The value
                    // rows pass 0 and 262140, because they also supply a modifier from a0.i_2.j.
                    e4_2.b("Gaid:", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                    // Only Gaid accepts null, which it shows as an empty string.
                    val gaidValue = gaid.value as String?
                    val gaidText = gaidValue ?: ""
                    val gaidTargetChanged = composer.h(clickTarget)
                    var gaidClick = composer.M()
                    if (gaidTargetChanged || gaidClick == empty) {
                        // The trailing 0 to 3 given to each ValueClickAction differs per row, and
                        // each action is built over its own state.
                        gaidClick = ValueClickAction(clickTarget, gaid, 0)
                        composer.k0(gaidClick)
                    }
                    e4_2.b(
                        gaidText, a0.i_2.j(15, gaidClick as () -> Any?, null, baseModifier, false), 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140,
                    )
                    e4_2.b("DeviceId:", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                    // Unlike Gaid, this cast and the two like it are to non-null String, so a null
                    // value in the state throws here.
                    val deviceIdText = deviceId.value as String
                    val deviceIdTargetChanged = composer.h(clickTarget)
                    var deviceIdClick = composer.M()
                    if (deviceIdTargetChanged || deviceIdClick == empty) {
                        deviceIdClick = ValueClickAction(clickTarget, deviceId, 1)
                        composer.k0(deviceIdClick)
                    }
                    e4_2.b(
                        deviceIdText, a0.i_2.j(15, deviceIdClick as () -> Any?, null, baseModifier, false), 0L, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140,
                    )
                    e4_2.b(
                        "AdWhiteListResponse:", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142,
                    )
                    val adWhiteListText = adWhiteList.value as String
                    val adWhiteListTargetChanged = composer.h(clickTarget)
                    var adWhiteListClick = composer.M()
                    if (adWhiteListTargetChanged || adWhiteListClick == empty) {
                        adWhiteListClick = ValueClickAction(clickTarget, adWhiteList, 2)
                        composer.k0(adWhiteListClick)
                    }
                    e4_2.b(
                        adWhiteListText, a0.i_2.j(15, adWhiteListClick as () -> Any?, null, baseModifier, false), 0L,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140,
                    )
                    e4_2.b(
                        "AdConfigResponse:", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142,
                    )
                    val adConfigText = adConfig.value as String
                    val adConfigTargetChanged = composer.h(clickTarget)
                    var adConfigClick = composer.M()
                    if (adConfigTargetChanged || adConfigClick == empty) {
                        adConfigClick = ValueClickAction(clickTarget, adConfig, 3)
                        composer.k0(adConfigClick)
                    }
                    e4_2.b(
                        adConfigText, a0.i_2.j(15, adConfigClick as () -> Any?, null, baseModifier, false), 0L, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140,
                    )
                    // q(true) is called after the last row, matching the d0 call made before the
                    // layout setup.
                    composer.q(true)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}

/*
 * Picks one of eleven branches by the mode fixed at construction, each with the same (extra,
 * composer, changed) signature: a divider tinted by a LabelItemScope colour, text rows built from
 * string resources, a snackbar for an s3_2 value, a modifier with a remembered draw block, and
 * pass-throughs that invoke a content lambda. Every mode except 6 follows one shape: derive bit
 * flags from changed, run the body only when composer.R returns true, otherwise call composer.U,
 * and return Unit. Mode 6 instead returns the modifier it builds.
 */
package app.ui.compose

import com.talvono.ai.R
import app.ui.screen.a4_2
import app.ui.screen.e4_2
import app.ui.screen.k0_2
import app.ui.screen.l0_2
import app.ui.screen.r4_2
import app.ui.screen.s3_2
import app.ui.screen.s4
import d2.i0_2
import g0.a2_2
import g0.p_2
import i1.q_2
import z0.a1
import z0.z0_2

/**
 * The mode is the only state; any value outside 0 to 9 falls to the else branch, which renders the
 * conversation get-more text.
 */
@Suppress("UNCHECKED_CAST")
class ConversationButtonLambda(val mode: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * extra carries the branch's argument (a scope, snackbar data, modifier or content lambda) and
     * is ignored by modes 1, 2, 3, 5, 9 and else; composerArg must be a q_2 and changedArg an Int,
     * or the casts throw ClassCastException.
     */
    override fun invoke(extra: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = extra as LabelItemScope
                var changed = changedArg as Int
                // The scope is tested only when bits 1 and 2 of changed are both clear: bit 2
                // (value 4) is added if f(scope) returns true, otherwise bit 1 (value 2). For
                // example, changedArg 16 with f false becomes 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as q_2).f(scope)) 4 else 2)
                }
                // Masking with 0x13 keeps bits 0, 1 and 4, so the result is false only for exactly
                // 18. Continuing the example, 18 gives false with skipFlag 0, while 20 (f true)
                // masks to 16 and gives true.
                val parametersChanged = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                // The padding and height come from ItemDimens, so the divider's size is set there
                // rather than here.
                if (composer.R(skipFlag, parametersChanged)) {
                    // Full-width divider line drawn in the scope's colour
                    p_2.a(
                        a0.i_2.e(
                            a2_2.b(
                                g0.b_2.C(w1.j_2.b, 0.0f, ItemDimens.dividerPadding, 1).Z(a2_2.a),
                                ItemDimens.dividerHeight,
                            ),
                            scope.color,
                            i0_2.a,
                        ),
                        composer,
                        0,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                val changed = changedArg as Int
                // Modes without a scope test only bits 0 and 4: changed 16 gives false, while 17
                // or 0 gives true, since masking with 0x11 leaves 17 or 0.
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    // The text colour is the b field of the k0_2 read through composer.j(l0_2.a),
                    // and the style is the k field of the r4_2 read through s4.a.
                    e4_2.b(
                        b.a_2.U(R.string.feature_conversation_feedback_submit, composer), null,
                        (composer.j(l0_2.a) as k0_2).b, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(s4.a) as r4_2).k, composer, 0, 0, 131066,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            // Modes 2 and 3 emit nothing when R returns true; only the other path calls U.
            2 -> {
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (!composer.R(skipFlag, parametersChanged)) {
                    composer.U()
                }
                return Unit
            }
            3 -> {
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (!composer.R(skipFlag, parametersChanged)) {
                    composer.U()
                }
                return Unit
            }
            4 -> {
                val snackbarData = extra as s3_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as q_2).f(snackbarData)) 4 else 2)
                }
                val parametersChanged = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    // Only bits 1 to 3 of changed are forwarded, so a changed value of 20 passes 4
                    // to a4_2.c.
                    a4_2.c(snackbarData, null, null, 0L, 0L, 0L, 0L, 0L, composer, changed and 0xe)
                } else {
                    composer.U()
                }
                return Unit
            }
            5 -> {
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    // Unlike mode 1, this passes 0L and null where mode 1 passes the themed colour
                    // and style, and it ends with a different final int.
                    e4_2.b(
                        b.a_2.U(R.string.feature_conversation_request_permission, composer), null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            6 -> {
                val modifier = extra as w1.m
                val composer = composerArg as q_2
                // Paired with composer.q(false) at the end of this branch, and no return comes
                // between the two calls.
                composer.a0(-2126899193)
                val handleColor = (composer.j(a1.a) as z0_2).a
                val colorChanged = composer.e(handleColor)
                var drawBlock = composer.M()
                // The draw block is rebuilt from handleColor only when e reports true or M
                // returned i1.l.a, and the new block is handed to k0. Otherwise the value from M
                // is reused.
                if (colorChanged || drawBlock == i1.l.a) {
                    drawBlock = i1.d_2(handleColor, 1)
                    composer.k0(drawBlock)
                }
                val block = drawBlock as (Any?) -> Any?
                val result = modifier.Z(a2.f_2.d(w1.j_2.b, block))
                composer.q(false)
                // Unlike every other mode, this returns the extended modifier, not Unit.
                return result
            }
            7 -> {
                // Modes 7 and 8 are identical pass-throughs. The content lambda is tested with h
                // instead of f, then invoked with the composer and bits 1 to 3 of changed.
                val content = extra as (Any?, Any?) -> Any?
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as q_2).h(content)) 4 else 2)
                }
                val parametersChanged = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    content(composer, changed and 0xe)
                } else {
                    composer.U()
                }
                return Unit
            }
            8 -> {
                val content = extra as (Any?, Any?) -> Any?
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as q_2).h(content)) 4 else 2)
                }
                val parametersChanged = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    content(composer, changed and 0xe)
                } else {
                    composer.U()
                }
                return Unit
            }
            9 -> {
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    // Both get-more texts format their resource with the single argument 100
                    // through V, and take their colour from the p field of k0_2 rather than the b
                    // field used in mode 1.
                    e4_2.b(
                        b.a_2.V(R.string.core_ui_get_more, arrayOf<Any?>(100), composer), null,
                        (composer.j(l0_2.a) as k0_2).p, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(s4.a) as r4_2).k, composer, 0, 0, 131066,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                // Any mode above 9, and any negative mode, lands here.
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as q_2
                if (composer.R(skipFlag, parametersChanged)) {
                    e4_2.b(
                        b.a_2.V(R.string.feature_conversation_get_more, arrayOf<Any?>(100), composer), null,
                        (composer.j(l0_2.a) as k0_2).p, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(s4.a) as r4_2).k, composer, 0, 0, 131066,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}

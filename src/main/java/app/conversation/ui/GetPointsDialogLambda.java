/*
 * Kind 0 builds nested blocks after a check on the incoming changed bits. The blocks are held in
 * dialogColumn, headerRow, dialogRow and contraRow, and each one starts with the same call
 * sequence. They are filled in order with a background image, the congratulations and reward
 * strings, a "+points" label, a region-dependent part and a close icon wired to onClose. Kind 1
 * only forwards onClose, onGetMore and points to ComposablesKt.ConfirmDialog.
 */
package app.conversation.ui;

import com.talvono.ai.R;

import app.region.RegionUtils;

import app.theme.ThemeColors;

import app.ui.screen.e4_2;
import app.ui.screen.n1_2;
import app.ui.screen.v0_2;

import app.converter.s0_2;

import g0.a2_2;
import g0.f0_2;
import g0.q1_2;
import g0.u1_2;
import g0.w1_2;

import i1.a1;

import u2.h0_2;

public final class GetPointsDialogLambda implements co.n_2 {
    public final co.a_2 onClose;
    public final co.a_2 onGetMore;
    public final int points;
    public final int kind;

    /**
     * This constructor yields kind 0 and the four-argument one yields kind 1, so the overload
     * chosen, not any stored value, selects the branch in invoke.
     */
    public GetPointsDialogLambda(co.a_2 onClose, co.a_2 onGetMore, int points) {
        this.kind = 0;
        this.onClose = onClose;
        this.onGetMore = onGetMore;
        this.points = points;
    }

    public GetPointsDialogLambda(co.a_2 onClose, co.a_2 onGetMore, int points, int flags) {
        this.kind = 1;
        this.onClose = onClose;
        this.onGetMore = onGetMore;
        this.points = points;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                i1.m composer = (i1.m) composerObj;
                int changed = (Integer) changedObj;

                // valid is false only when the two low bits of changed are exactly 2. For example,
                // changed 6 gives 6 & 3 = 2, so valid is false, while changed 7 gives 3 and valid
                // is true.
                boolean valid = (changed & 3) != 2;
                int i_int = changed & 1;
                i1.q_2 impl = (i1.q_2) composer;
                // Composition is skipped with impl.U() unless the com.talvono.ai.R check passes.
                if (impl.R(i_int, valid)) {
                    w1.f_2 dialogAlignment = w1.c_2.o;
                    g0.y_2 dialogColumn = g0.w_2.a(g0.h_2.c, dialogAlignment, impl, 48);
                    // Long.hashCode folds impl.T to an int by XOR-ing its high and low 32 bits,
                    // and the result reaches i1.j_2.q through compValue. Each later block repeats
                    // this step, impl.l(), the modifier call, d0 and the impl.S branch before its
                    // own i1.j_2.w calls, so a new block must copy the whole sequence in the same
                    // order.
                    int compCompCompValue = Long.hashCode(impl.T);
                    a1 compCompValue = impl.l();
                    w1.j_2 compMod = w1.j_2.b;
                    w1.m compMod2 = androidx.compose.ui.b_2.c(impl, compMod);
                    w2.c_2.a9.getClass();
                    co.a_2 emit = androidx.compose.ui.node.d_2.b;
                    impl.d0();
                    if (impl.S) {
                        impl.k(emit);
                    } else {
                        impl.n0();
                    }
                    co.n_2 compCompValue2 = androidx.compose.ui.node.d_2.f;
                    i1.j_2.w(compCompValue2, impl, dialogColumn);
                    co.n_2 compCompCompValue2 = androidx.compose.ui.node.d_2.e;
                    i1.j_2.w(compCompCompValue2, impl, compCompValue);
                    Integer compValue = compCompCompValue;
                    co.n_2 emit2 = androidx.compose.ui.node.d_2.g;
                    i1.j_2.q(impl, compValue, emit2);
                    co.k_2 emit5 = androidx.compose.ui.node.d_2.h;
                    i1.j_2.t(impl, emit5);
                    co.n_2 emit6 = androidx.compose.ui.node.d_2.d;
                    i1.j_2.w(emit6, impl, compMod2);
                    // a0.h_2.s below receives this block's own hash with the same emit2 and emit5,
                    // where the outer block called i1.j_2.q and i1.j_2.t separately.
                    h0_2 headerRow = g0.p_2.d(w1.c_2.i, false);
                    int headerRowHash = Long.hashCode(impl.T);
                    a1 headerRowLocal = impl.l();
                    w1.m headerRowModifier = androidx.compose.ui.b_2.c(impl, compMod);
                    impl.d0();
                    if (impl.S) {
                        impl.k(emit);
                    } else {
                        impl.n0();
                    }

                    i1.j_2.w(compCompValue2, impl, headerRow);
                    i1.j_2.w(compCompCompValue2, impl, headerRowLocal);
                    a0.h_2.s(headerRowHash, impl, emit2, impl, emit5);
                    i1.j_2.w(emit6, impl, headerRowModifier);

                    // When ThemeColors.hasCustomColor is true the dark mipmap is used, otherwise
                    // the plain one; the chosen id goes through on.r_2.N before a0.i_2.b with the
                    // fixed description text.
                    int imageRes = ThemeColors.hasCustomColor(impl)
                            ? R.mipmap.feature_conversation_get_points_dialog_bg_dark
                            : R.mipmap.feature_conversation_get_points_dialog_bg;
                    i2.b_2 imageResBg = on.r_2.N(imageRes, 0, impl);
                    String imageResDescBg = "Get Points Dialog Background";
                    a0.i_2.b(imageResBg, imageResDescBg, null, null,
                            null, 0.0F, impl, 56, 124);
                    f0_2 dialogRowAlignment = a2_2.a;
                    g0.y_2 dialogRow = g0.w_2.a(g0.h_2.e, dialogAlignment, impl, 54);
                    int dialogRowHash = Long.hashCode(impl.T);
                    a1 dialogRowLocal = impl.l();
                    w1.m dialogRowModifier = androidx.compose.ui.b_2.c(impl, dialogRowAlignment);
                    impl.d0();
                    if (impl.S) {
                        impl.k(emit);
                    } else {
                        impl.n0();
                    }
                    i1.j_2.w(compCompValue2, impl, dialogRow);
                    i1.j_2.w(compCompCompValue2, impl, dialogRowLocal);
                    a0.h_2.s(dialogRowHash, impl, emit2, impl, emit5);
                    i1.j_2.w(emit6, impl, dialogRowModifier);

                    e4_2.b(b.a_2.U(R.string.feature_conversation_congratulations, impl), null, v0_2.a(impl).q, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, v0_2.b(impl).h, impl, 0, 0, 131066);
                    w1.m contraModifier = g0.b_2.E(compMod, 0.0F, 2, 0.0F, 0.0F, 13);
                    w1_2 contraRow = u1_2.a(g0.h_2.a, w1.c_2.k, impl, 0);
                    int contraRowHash = Long.hashCode(impl.T);
                    a1 contraRowLocal = impl.l();
                    w1.m contraRowModifier = androidx.compose.ui.b_2.c(impl, contraModifier);
                    impl.d0();
                    if (impl.S) {
                        impl.k(emit);
                    } else {
                        impl.n0();
                    }
                    i1.j_2.w(compCompValue2, impl, contraRow);
                    i1.j_2.w(compCompCompValue2, impl, contraRowLocal);
                    a0.h_2.s(contraRowHash, impl, emit2, impl, emit5);
                    i1.j_2.w(emit6, impl, contraRowModifier);

                    e4_2.b(b.a_2.U(R.string.feature_conversation_get_points_reward, impl), null, v0_2.a(impl).q, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, v0_2.b(impl).k, impl, 0, 0, 131066);
                    // The amount label comes from id.a_2.h with "+" and points, and uses field a
                    // of v0_2.a(impl) where the other two texts use field q.
                    e4_2.b(id.a_2.h("+", this.points), null, v0_2.a(impl).a, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            v0_2.b(impl).k, impl, 0, 0, 131066);
                    // This is the first of four q(true) calls, one for each d0 call above; the
                    // shown code keeps those two counts equal, and the region part below follows
                    // this call.
                    impl.q(true);
                    // onGetMore is used only when RegionUtils.isChina() is false. It is passed to
                    // androidx.compose.material3.a_2.a with topPadding 16 and a shape from
                    // o0.f_2.a(12). customColors comes from defaultColors' b, c and d, with
                    // v0_2.a(impl).q as the first value. The get-more description follows,
                    // formatted with the single argument 100.
                    if (!RegionUtils.isChina()) {
                        // Each region branch opens with its own a0 call and ends with q(false),
                        // keeping that pairing whichever branch runs.
                        impl.a0(-382109359);
                        d1.w_2 defaultColors = d1.x_2.a(impl);
                        d1.w_2 customColors = defaultColors.a(v0_2.a(impl).q, defaultColors.b, defaultColors.c,
                                defaultColors.d);
                        o0.e_2 shape = o0.f_2.a(12);
                        q1_2 padding = g0.b_2.d(70, 2);
                        float topPadding = 16;
                        w1.m modifierPadding = g0.b_2.E(compMod, 0.0F, topPadding, 0.0F, 0.0F, 13);
                        androidx.compose.runtime.internal.a_2 content = ComposablesKt.EmptyContentLambda;
                        androidx.compose.material3.a_2.a(this.onGetMore, modifierPadding, false, shape, customColors,
                                null, padding, content, impl, 817889328, 356);
                        w1.m contraModifier2 = g0.b_2.E(compMod, 0.0F, 8, 0.0F, topPadding, 5);
                        String contraResId4 = b.a_2.V(R.string.feature_conversation_get_more_desc, new Object[]{100}, impl);
                        s0_2 contraLabelStyle5 = v0_2.b(impl).n;
                        e4_2.b(contraResId4, contraModifier2, v0_2.a(impl).s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                contraLabelStyle5, impl, 48, 0, 131064);
                        impl.q(false);
                    } else {
                        // In this branch neither onGetMore nor the description is used;
                        // a2_2.b(compMod, 90) goes to g0.b_2.g instead.
                        impl.a0(-380878256);
                        w1.m modifierHeight = a2_2.b(compMod, 90);
                        g0.b_2.g(impl, modifierHeight);
                        impl.q(false);
                    }
                    impl.q(true);
                    impl.q(true);
                    // The close icon follows two more q(true) calls. onClose is reached only
                    // through closeClickable from a0.i_2.j, which wraps closeSize, built by a2_2.g
                    // with 32 over a g0.b_2.E modifier carrying 12.
                    i2.b_2 closeIcon = on.r_2.N(R.drawable.core_ui_close, 0, impl);
                    long infiniteColor = d2.r_2.d;
                    String closeDesc = "Close";
                    w1.m closeSize = a2_2.g(g0.b_2.E(compMod, 0.0F, 12, 0.0F, 0.0F, 13), 32);
                    w1.m closeClickable = a0.i_2.j(15, this.onClose, null, closeSize, false);
                    n1_2.a(closeIcon, closeDesc, closeClickable, infiniteColor, impl, 3128, 0);
                    impl.q(true);
                } else {
                    impl.U();
                }

                return nn.q_2.a;
            }

            default: {
                i1.m composer2 = (i1.m) composerObj;
                ((Integer) changedObj).intValue();
                // 48 | 1 is 49, fixed regardless of the changed value passed in, which is unboxed
                // and ignored.
                int changed2 = i1.j_2.y(48 | 1);
                ComposablesKt.ConfirmDialog(this.onClose, this.onGetMore, this.points, composer2, changed2);
                return nn.q_2.a;
            }
        }
    }
}

/*
 * Provides two nested composable bodies that share a modifier and a string. Mode 0, when R returns
 * true, hands z0.j0_2.c a block built from a new mode 1 instance of this class holding the same
 * modifier and string. Mode 1 builds styles from composer values and passes them, together with
 * the string wrapped in j3_2, to yj.d_2.a. In both modes a false result from R calls U instead.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.screen.j3_2;

import app.converter.q0_2;

import i1.g2_2;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class NavigationContentLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Modifier f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ NavigationContentLambda(Modifier modifier, String str, int classId) {
        this.$r8$classId = classId;
        this.f$0 = modifier;
        this.f$1 = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // The low two bits of changed feed R: changed 2 gives false and 0, changed 3 gives
                // true and 1, and changed 0 gives true and 0.
                boolean parametersChanged = (changed & 3) != 2;
                int forceFlag = changed & 1;
                i1.q_2 composerImpl = (i1.q_2) composer;
                if (composerImpl.R(forceFlag, parametersChanged)) {
                    // The nested instance copies f$0 and f$1 and fixes the id at 1, so its content
                    // runs the default branch below.
                    z0.j0_2.c(null, q1.f_2.d(1799376064, new NavigationContentLambda(this.f$0, this.f$1, 1), composerImpl), composerImpl, 48);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                boolean parametersChanged = (changed & 3) != 2;
                int forceFlag = changed & 1;
                i1.q_2 composerImpl = (i1.q_2) composer;
                if (composerImpl.R(forceFlag, parametersChanged)) {
                    long color = d2.r_2.g;
                    d2.h0_2 shape = d2.i0_2.a;
                    // The incoming modifier is combined with the color d2.r_2.g and the shape
                    // d2.i0_2.a before it is handed on.
                    Modifier styledModifier = a0.i_2.e(this.f$0, color, shape);
                    g2_2 local = d1.l0_2.a;
                    // Both colors come from the same composer lookup of d1.l0_2.a: field a feeds
                    // the first span style and field F the second.
                    long firstColor = ((d1.k0_2) composerImpl.j(local)).a;
                    q3.k_2 decoration = q3.k_2.c;
                    f3.k0_2 firstSpanStyle = new f3.k0_2(firstColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, decoration, null, 61438);
                    q0_2 wrappedStyle = new q0_2(firstSpanStyle, null, 14);
                    long secondColor = ((d1.k0_2) composerImpl.j(local)).F;
                    f3.k0_2 secondSpanStyle = new f3.k0_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, secondColor, null, null, 63487);
                    zj.n_2 styleSet = new zj.n_2(secondSpanStyle, wrappedStyle, 63);
                    // The two span styles are joined in one zj.n_2, which is merged into a copy of
                    // xj.k0_2.i.
                    xj.k0_2 mergedStyle = xj.k0_2.a(xj.k0_2.i, null, styleSet, 127);
                    String text = this.f$1;
                    // The string read here is f$1 from the outer mode 0 instance, copied into this
                    // one.
                    yj.d_2.a(styledModifier, mergedStyle, q1.f_2.d(1989364683, new j3_2(text, 2), composerImpl), composerImpl, 384);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Passes the painter for iconRes to n1_2.a when the incoming changed bits pass the impl.R check,
 * taking the colour from field q of the k0_2 that impl.j(l0_2.a) returns.
 */
package app.conversation.ui;

import app.ui.screen.k0_2;
import app.ui.screen.l0_2;
import app.ui.screen.n1_2;

import g0.a2_2;

public final class IconPainterLambda implements co.n_2 {
    public final int iconRes;
    public final int tint;

    public IconPainterLambda(int iconRes, int tint) {
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i1.m composer = (i1.m) composerObj;
        int changed = (Integer) changedObj;
        // Drawing is skipped with impl.U() unless com.talvono.ai.R accepts the low bit and this check.
        boolean valid = (changed & 3) != 2;
        int i_int = changed & 1;
        i1.q_2 impl = (i1.q_2) composer;
        if (impl.R(i_int, valid)) {
            i2.b_2 painter = on.r_2.N(this.iconRes, 0, impl);
            long color = ((k0_2) impl.j(l0_2.a)).q;
            // tint is not the colour argument: it goes with w1.j_2.b into a2_2.g, and the content
            // description is null.
            n1_2.a(painter, null, a2_2.g(w1.j_2.b, this.tint), color, impl, 56, 0);
        } else {
            impl.U();
        }

        return nn.q_2.a;
    }
}

/*
 * Draws a c4_2.a container whose content is a ContentFunction carrying one of two payloads, chosen
 * by kind. Kind 0 carries the analytics helper, a Context and two no-argument actions; any other
 * kind carries an item list, the selected string and two one-argument callbacks. Both paths create
 * a scroll state with a0.i_2.q and pass it, with the payload, into ContentFunction. They wrap that
 * through q1.f_2.d under a fixed key and hand it to c4_2.a with otherwise identical arguments.
 */
package app.feature.chat;

import app.db.query.o1_2;

import android.content.Context;

import app.analytics.UserPropertyHelper;

import app.ui.screen.c4_2;
import app.ui.screen.k0_2;
import app.ui.screen.l0_2;

import g0.a2_2;

import i1.q_2;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {

    /**
     * Kind 0 passes 0 as the last ContentFunction argument; every other kind passes 1.
     */
    public final int kind;

    public final float width;

    public final Object first;

    public final Object second;

    public final Function third;

    public final Function fourth;

    public ListContent(float width, Object first, Object second, Function third, Function fourth, int kind) {
        this.kind = kind;
        this.width = width;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 ->  {
                UserPropertyHelper helper = (UserPropertyHelper) first;
                Context context = (Context) second;
                Function0 firstAction = (Function0) third;
                Function0 secondAction = (Function0) fourth;
                i1.m composer = (i1.m) p1;
                int changed = (Integer) p2;
                // When the low two bits of changed equal 2, as with changed 2, R gets
                // shouldCompose false; when R returns false, U runs instead of drawing.
                boolean shouldCompose = (changed & 3) != 2;
                q_2 composerImpl = (q_2) composer;
                if (composerImpl.R(changed & 1, shouldCompose)) {
                    o1_2 scrollState = a0.i_2.q(composerImpl);
                    // The modifier chain starts from w1.j_2.b and applies a2_2.d with 310, then
                    // a2_2.o, then a2_2.l with width. The colour is field p of the value read from
                    // l0_2.a.
                    c4_2.a(a2_2.l(a2_2.o(a2_2.d(w1.j_2.b, 0.0F, 310, 1)), width), o0.f_2.a(12), ((k0_2) composerImpl.j(l0_2.a)).p,
                            0L, 0.0F, 6, q1.f_2.d(-463308951, new ContentFunction(scrollState, helper, context, firstAction, secondAction, 0), composerImpl), composerImpl, 12779520, 88);
                } else {
                    composerImpl.U();
                }
            }
            default ->  {
                List items = (List) first;
                String selected = (String) second;
                Function1 firstAction = (Function1) third;
                Function1 secondAction = (Function1) fourth;
                i1.m composer = (i1.m) p1;
                int changed = (Integer) p2;
                boolean shouldCompose = (changed & 3) != 2;
                q_2 composerImpl = (q_2) composer;
                if (composerImpl.R(changed & 1, shouldCompose)) {
                    o1_2 scrollState = a0.i_2.q(composerImpl);
                    c4_2.a(a2_2.l(a2_2.o(a2_2.d(w1.j_2.b, 0.0F, 310, 1)), width), o0.f_2.a(12), ((k0_2) composerImpl.j(l0_2.a)).p,
                            0L, 0.0F, 6, q1.f_2.d(1632924636, new ContentFunction(scrollState, items, selected, firstAction, secondAction, 1), composerImpl), composerImpl, 12779520, 88);
                } else {
                    composerImpl.U();
                }
            }
        }
        return Unit.INSTANCE;
    }

}

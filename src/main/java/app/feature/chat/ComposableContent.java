/*
 * Packs the arguments of one of five composable calls into a single Function2, so a caller can
 * pass it on as a composable lambda, with kind choosing the call when invoke runs. Each
 * constructor stores its values in the shared first, second, third and flag slots. invoke casts
 * them back to the types its case expects, so what a slot holds depends on kind. Cases 0, 1, 2 and
 * the default forward to other composables. Case 3 emits a settings-style row itself: an icon, a
 * title, a value text that takes the remaining width, and an optional right arrow.
 */
package app.feature.chat;

import app.util.AppUtils;

import com.talvono.ai.R;

import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import common.CollectionUtils;

import app.ui.screen.e4_2;
import app.ui.screen.k0_2;
import app.ui.screen.l0_2;
import app.ui.screen.n1_2;
import app.ui.screen.r4_2;
import app.ui.screen.s4;

import app.converter.s0_2;

import g0.a2_2;
import g0.f1_2;
import g0.u1_2;
import g0.w1_2;

import i1.a1;
import i1.g2_2;
import i1.q_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import option.ToggleOption;

import toggle.ToggleRow;

public final class ComposableContent implements Function2 {

    /**
     * Picks the branch in invoke. Three constructors fix it to 0, 1 or 3. Only the general
     * constructor can set 2, or any other value, which falls through to the toggle row.
     */
    public final int kind;

    public final Object first;

    public final boolean flag;

    public final Object second;

    public final Object third;

    public ComposableContent(int changed, Function0 third, String first, w1.m second, boolean flag) {
        this.kind = 0;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ComposableContent(i2.b_2 second, f3.g_2 third, String first, boolean flag) {
        this.kind = 3;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flag = flag;
    }

    /**
     * kind comes from the caller, so the types stored in first, second and third must match the
     * case that kind selects in invoke.
     */
    public ComposableContent(Object first, boolean flag, Function0 third, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
    }

    public ComposableContent(w1.m second, String first, boolean flag, Function1 third, int changed) {
        this.kind = 1;
        this.second = second;
        this.first = first;
        this.flag = flag;
        this.third = third;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Cases 0, 1, 2 and the default ignore p2 and pass a fixed value through i1.j_2.y as the
        // flags argument.
        switch (kind) {
            case 0 -> {
                i1.m composer = (i1.m) p1;
                FeedbackComposables.ActionButton(flag, (String) first, (w1.m) second, (Function0) third, composer, i1.j_2.y(385));
            }
            case 1 ->  {
                i1.m composer = (i1.m) p1;
                AppUtils.ItemSelectionIcon((w1.m) second, (String) first, flag, (Function1) third, composer, i1.j_2.y(7));
            }
            case 2 ->  {
                i1.m composer = (i1.m) p1;
                MessageContentKt.ImageColumn((List) first, flag, (Function0) third, (w1.m) second, composer, i1.j_2.y(3073));
            }
            case 3 ->  {
                i2.b_2 icon = (i2.b_2) second;
                f3.g_2 title = (f3.g_2) third;
                String value = (String) first;
                i1.m composer = (i1.m) p1;
                int changed = (Integer) p2;
                // Only the low two bits of changed matter here; when they equal 2, as with changed
                // 6 (6 & 3 = 2), shouldCompose is false. R also gets bit 0, and when R returns
                // false the row is skipped through U.
                boolean shouldCompose = (changed & 3) != 2;
                q_2 composerImpl = (q_2) composer;
                // Row: icon, title, value text filling the remaining width and an optional arrow.
                if (composerImpl.R(changed & 1, shouldCompose)) {
                    w1.j_2 modifierCompanion = w1.j_2.b;
                    w1.m rowModifier = g0.b_2.C(a2_2.b(modifierCompanion, 60).Z(a2_2.a), 12, 0.0F, 2);
                    w1.g_2 verticalAlignment = w1.c_2.l;
                    w1_2 measurePolicy = u1_2.a(g0.h_2.a, verticalAlignment, composerImpl, 48);
                    int currentCompositeKey = Long.hashCode(composerImpl.T);
                    a1 currentCompositionLocalMap = composerImpl.l();
                    w1.m materializedModifier = androidx.compose.ui.b_2.c(composerImpl, rowModifier);
                    Function0 constructor = androidx.compose.ui.node.d_2.b;
                    // d0 starts the node, and S chooses between k with the node constructor and
                    // n0. After that the measure policy, local map, composite key and modifier are
                    // set in that order.
                    composerImpl.d0();
                    if (composerImpl.S) {
                        composerImpl.k(constructor);
                    } else {
                        composerImpl.n0();
                    }
                    i1.j_2.w(androidx.compose.ui.node.d_2.f, composerImpl, measurePolicy);
                    i1.j_2.w(androidx.compose.ui.node.d_2.e, composerImpl, currentCompositionLocalMap);
                    i1.j_2.q(composerImpl, currentCompositeKey, androidx.compose.ui.node.d_2.g);
                    i1.j_2.t(composerImpl, androidx.compose.ui.node.d_2.h);
                    i1.j_2.w(androidx.compose.ui.node.d_2.d, composerImpl, materializedModifier);
                    a0.i_2.b(icon, "Settings Item Icon", a2_2.g(modifierCompanion, 28), null, null, 0.0F, composerImpl, 440, 120);
                    g2_2 typographyLocal = s4.a;
                    // The title uses typography field h and colour q; the value text below uses
                    // field n and colour s.
                    s0_2 titleStyle = ((r4_2) composerImpl.j(typographyLocal)).h;
                    g2_2 colorsLocal = l0_2.a;
                    long iconColor = ((k0_2) composerImpl.j(colorsLocal)).q;
                    float padding = 8;
                    e4_2.c(title, g0.b_2.E(modifierCompanion, padding, 0.0F, 0.0F, 0.0F, 14), iconColor, 0L, 0L, 0L, 0, false, 1, 0, null, null, titleStyle,
                            composerImpl, 48, 24576, 245752);
                    w1.m endPadding = g0.b_2.E(modifierCompanion, 0.0F, 0.0F, padding, 0.0F, 11);
                    if (!(1.0F > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Weight 1 with true lets the value text take all the width left after the
                    // icon and title. Its end padding of 8 keeps it away from the arrow.
                    w1.m weightedModifier = endPadding.Z(new f1_2(1.0F, true));
                    // A null or whitespace-only value, such as "  ", is shown as an empty string,
                    // so the text call never gets null.
                    String context = value == null || StringsKt.isBlank(value) ? "" : value;
                    s0_2 bodyStyle = ((r4_2) composerImpl.j(typographyLocal)).n;
                    e4_2.b(context, weightedModifier, ((k0_2) composerImpl.j(colorsLocal)).s, 0L, null, 0L, new q3.j_2(6), 0L, 2, false, 1, 0, bodyStyle, composerImpl, 0,
                            24960, 109560);
                    // Each branch opens with a0 under its own key, so the q(false) after the if
                    // runs on both paths; q(true) follows as the row's last call.
                    if (flag) {
                        composerImpl.a0(683469422);

                        i2.b_2 rightArrow = CollectionUtils.painterResource(R.drawable.feature_settings_right, 0, composerImpl);

                        n1_2.a(rightArrow, "Right Arrow", null, ((k0_2) composerImpl.j(colorsLocal)).q, composerImpl, 56, 4);
                    } else {
                        composerImpl.a0(680482479);
                    }

                    composerImpl.q(false);
                    composerImpl.q(true);
                } else {
                    composerImpl.U();
                }
            }
            default ->  {
                i1.m composer = (i1.m) p1;
                ToggleRow.show((ToggleOption) first, flag, (Function0) third, (Function0) second, composer, i1.j_2.y(1));
            }
        }
        return Unit.INSTANCE;
    }

}

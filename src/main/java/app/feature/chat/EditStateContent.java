/*
 * Packs the arguments of one of four composable calls into a Function2, with kind choosing the
 * call when invoke runs. Each constructor fixes kind (0 to 3) and fills first to fourth plus flag,
 * and invoke casts the slots back, so what a slot holds depends on kind. Kinds 0 to 2 forward to
 * the feedback text field, AI image option and swipeable conversation item composables; they
 * ignore p2 and pass fixed flags through i1.j_2.y. Kind 3 emits a clipped, full-size box. It runs
 * boxContent, then nests a second box whose modifier depends on the edit state, and runs
 * overlayContent inside that inner box.
 */
package app.feature.chat;

import app.conversation.shortcut.ShortcutComposablesKt;

import com.talvono.ai.core.database.model.ConversationEntity;
import com.talvono.ai.feature.history.EditState;
import com.talvono.ai.feature.history.common.SwipeableConversationItemKt;

import d2.i0_2;

import g0.a2_2;
import g0.f0_2;
import g0.p_2;
import g0.t_2;

import gesture.ScrollLambda;

import i1.a1;
import i1.q_2;

import k3.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import u2.h0_2;

public final class EditStateContent implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final boolean flag;

    public final Object third;

    public final Object fourth;

    public EditStateContent(androidx.compose.runtime.internal.a_2 first, EditState second, boolean flag,
            androidx.compose.foundation.gestures.e_2 third, androidx.compose.runtime.internal.a_2 fourth) {
        // This is the only constructor that sets 3, so it is the only one that reaches the default
        // branch of invoke.
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The conversation goes to third and the Function1 to second, not in parameter order; case 2
     * in invoke reads them back from those same slots.
     */
    public EditStateContent(EditState first, boolean flag, ConversationEntity third, Function1 second, Function0 fourth, int changed) {
        this.kind = 2;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    public EditStateContent(r_2 first, Function1 second, Function1 third, boolean flag, w1.m fourth, int changed) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
    }

    /**
     * Here the click action goes to third and the modifier to fourth, matching the casts in case
     * 1.
     */
    public EditStateContent(boolean flag, String first, i2.b_2 second, w1.m fourth, Function0 third, int changed) {
        this.kind = 1;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 ->  {
                i1.m composer = (i1.m) p1;
                FeedbackComposables.FeedbackTextField((r_2) first, (Function1) second, (Function1) third, flag, (w1.m) fourth, composer, i1.j_2.y(385));
            }
            case 1 ->  {
                i1.m composer = (i1.m) p1;
                ShortcutComposablesKt.AiImageOption(flag, (String) first, (i2.b_2) second, (w1.m) fourth, (Function0) third, composer, i1.j_2.y(3585));
            }
            case 2 ->  {
                i1.m composer = (i1.m) p1;
                SwipeableConversationItemKt.SwipeableConversationItem((EditState) first, flag, (ConversationEntity) third, (Function1) second, (Function0) fourth, composer, i1.j_2.y(1));
            }
            default ->  {
                androidx.compose.runtime.internal.a_2 boxContent = (androidx.compose.runtime.internal.a_2) first;
                EditState editState = (EditState) second;
                androidx.compose.foundation.gestures.e_2 gestureState = (androidx.compose.foundation.gestures.e_2) third;
                androidx.compose.runtime.internal.a_2 overlayContent = (androidx.compose.runtime.internal.a_2) fourth;
                i1.m composer = (i1.m) p1;
                int changed = (Integer) p2;
                w1.h_2 contentAlignment = w1.c_2.e;
                // The same value 6 is passed as flags to both boxContent and overlayContent.
                Integer contentFlags = 6;
                boolean shouldCompose = (changed & 3) != 2;
                q_2 composerImpl = (q_2) composer;
                if (composerImpl.R(changed & 1, shouldCompose)) {
                    f0_2 fillMaxSize = a2_2.a;
                    // The outer box fills the space and is clipped by a2.f_2.a with i0_2.a. Both
                    // boxes use p_2.d(topStart, false) as their measure policy.
                    w1.m clippedModifier = a2.f_2.a(g0.b_2.q(fillMaxSize), i0_2.a);
                    w1.h_2 topStart = w1.c_2.b;
                    h0_2 measurePolicy = p_2.d(topStart, false);
                    int currentCompositeKey = Long.hashCode(composerImpl.T);
                    a1 currentCompositionLocalMap = composerImpl.l();
                    w1.m materializedModifier = androidx.compose.ui.b_2.c(composerImpl, clippedModifier);
                    Function0 constructor = androidx.compose.ui.node.d_2.b;
                    composerImpl.d0();
                    if (composerImpl.S) {
                        composerImpl.k(constructor);
                    } else {
                        composerImpl.n0();
                    }
                    Function2 setMeasurePolicy = androidx.compose.ui.node.d_2.f;
                    i1.j_2.w(setMeasurePolicy, composerImpl, measurePolicy);
                    Function2 setLocalMap = androidx.compose.ui.node.d_2.e;
                    i1.j_2.w(setLocalMap, composerImpl, currentCompositionLocalMap);
                    Function2 setCompositeKeyHash = androidx.compose.ui.node.d_2.g;
                    i1.j_2.q(composerImpl, currentCompositeKey, setCompositeKeyHash);
                    Function1 applyNode = androidx.compose.ui.node.d_2.h;
                    i1.j_2.t(composerImpl, applyNode);
                    Function2 setModifier = androidx.compose.ui.node.d_2.d;
                    i1.j_2.w(setModifier, composerImpl, materializedModifier);
                    // boxContent runs between a0 and q(false), in the outer box's scope, before
                    // the inner box is emitted.
                    composerImpl.a0(115592898);
                    t_2 boxScope = t_2.a;
                    boxContent.invoke(boxScope, composerImpl, contentFlags);
                    composerImpl.q(false);
                    w1.m contentModifier;
                    // Only the Normal edit state gets gesture handling; every other state gets
                    // just the aligned full-size modifier.
                    if (editState == EditState.Normal) {
                        composerImpl.a0(116284756);
                        w1.m alignedModifier = boxScope.a(fillMaxSize, contentAlignment);
                        boolean enabled = this.flag;
                        // The ScrollLambda is rebuilt only when g or f report a change in enabled
                        // or gestureState, or when the slot still holds i1.l.a. Otherwise the
                        // stored instance from M is reused, so the modifier keeps the same lambda
                        // across recompositions.
                        boolean invalid = composerImpl.g(enabled) | composerImpl.f(gestureState);
                        Object remembered = composerImpl.M();
                        if (invalid || remembered == i1.l.a) {
                            remembered = new ScrollLambda(enabled, gestureState);
                            composerImpl.k0(remembered);
                        }
                        // The remembered lambda is applied through g0.b_2.w on the aligned
                        // modifier, and c_2.f then adds gestureState on top.
                        contentModifier = androidx.compose.foundation.gestures.c_2.f(g0.b_2.w(alignedModifier, (Function1) remembered), gestureState);
                        composerImpl.q(false);
                    } else {
                        // This branch opens and closes its own group under a different key, so
                        // both branches make the same a0 then q(false) pair.
                        composerImpl.a0(116490131);
                        composerImpl.q(false);
                        contentModifier = boxScope.a(fillMaxSize, contentAlignment);
                    }

                    // The inner box reuses the outer box's constructor and setter functions.
                    // a0.h_2.s is called in place of the separate composite-key and apply calls
                    // used for the outer box.
                    h0_2 innerMeasurePolicy = p_2.d(topStart, false);
                    int innerCompositeKey = Long.hashCode(composerImpl.T);
                    a1 innerCompositionLocalMap = composerImpl.l();
                    w1.m innerModifier = androidx.compose.ui.b_2.c(composerImpl, contentModifier);
                    composerImpl.d0();
                    if (composerImpl.S) {
                        composerImpl.k(constructor);
                    } else {
                        composerImpl.n0();
                    }
                    i1.j_2.w(setMeasurePolicy, composerImpl, innerMeasurePolicy);
                    i1.j_2.w(setLocalMap, composerImpl, innerCompositionLocalMap);
                    a0.h_2.s(innerCompositeKey, composerImpl, setCompositeKeyHash, composerImpl, applyNode);
                    i1.j_2.w(setModifier, composerImpl, innerModifier);
                    // overlayContent runs after the inner node is set up, so its content lies in
                    // the box that carries contentModifier.
                    overlayContent.invoke(boxScope, composerImpl, contentFlags);
                    // One q(true) for each box, the inner box first.
                    composerImpl.q(true);
                    composerImpl.q(true);
                } else {
                    composerImpl.U();
                }
            }
        }
        return Unit.INSTANCE;
    }

}

/*
 * Stores the seven arguments and changed flags of one of five screen-level composables and replays
 * the call when invoked with a Composer. Each constructor fixes $r8$classId (0 MessageActions, 1
 * HistoryContent, 2 SplashScreen, 3 androidx.navigation.compose.a_2.c, 4
 * androidx.navigation3.ui.a_2.c) and fills the shared Object and Function slots. invoke casts the
 * slots back according to that id. Slot placement and the cast order in invoke must change
 * together, or the casts throw ClassCastException or arguments land in the wrong position.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talvono.ai.core.database.model.MessageEntity;
import com.talvono.ai.feature.history.HistoryScreenKt;
import com.talvono.ai.feature.splash.SplashScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class ScreenContentLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Function f$3;
    public final /* synthetic */ Object f$4;
    public final /* synthetic */ Function f$5;
    public final /* synthetic */ Object f$6;
    /**
     * Changed flags from construction; every branch passes changed | 1, so 0 becomes 1 and 8
     * becomes 9.
     */
    public final /* synthetic */ int f$7;

    public /* synthetic */ ScreenContentLambda(Function0 firstAction, Modifier modifier, Function0 secondAction, SplashAgreement splashAgreement, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, int changed) {
        this.$r8$classId = 2;
        this.f$0 = firstAction;
        this.f$6 = modifier;
        this.f$1 = secondAction;
        this.f$2 = splashAgreement;
        this.f$3 = thirdAction;
        this.f$4 = fourthAction;
        this.f$5 = fifthAction;
        this.f$7 = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int changed = this.f$7;
        // Locals are named by slot: seventh is f$6, sixth f$5, fifth f$4 and fourth f$3, while f$2
        // is read directly in each branch.
        Object seventh = this.f$6;
        Object sixth = this.f$5;
        Object fifth = this.f$4;
        Object fourth = this.f$3;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                MessageComposables.MessageActions((MessageEntity) first, (UserPropertyHelper) second, (Function1) this.f$2, (Function1) fourth, (Function1) fifth, (Function1) sixth, (Modifier) seventh, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 1:
                // Mode 1 stored firstAction in f$4 and secondCallback in f$3, so passing fifth
                // before seventh and fourth restores the constructor's order: state, items,
                // firstCallback, firstAction, modifier, secondCallback, secondAction.
                HistoryScreenKt.HistoryContent((HistoryState) first, (y8.b_2) second, (Function1) this.f$2, (Function0) fifth, (Modifier) seventh, (Function1) fourth, (Function0) sixth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 2:
                // Mode 2 put the modifier in f$6, so seventh is passed second, matching the
                // parameter order of that constructor.
                SplashScreenKt.SplashScreen((Function0) first, (Modifier) seventh, (Function0) second, (SplashAgreement) this.f$2, (Function0) fourth, (Function0) fifth, (Function0) sixth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 3:
                androidx.navigation.compose.a_2.c((o8.a0_2) first, (w1.d_2) second, (Function1) this.f$2, (Function1) fourth, (Function1) fifth, (Function1) sixth, (Function1) seventh, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                // Mode 4 keeps the modifier in f$6, the placement in f$4 and the content block in
                // f$5, so the order seventh, fifth, f$2, fourth, sixth reproduces the
                // constructor's parameter order.
                androidx.navigation3.ui.a_2.c((t8.g_2) first, (w8.e_2) second, (Modifier) seventh, (w1.d_2) fifth, (Function1) this.f$2, (Function1) fourth, (Function2) sixth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills slots f$0 to f$6 in parameter order, so mode 0 reads them back in plain sequence.
     */
    public /* synthetic */ ScreenContentLambda(MessageEntity messageEntity, UserPropertyHelper userPropertyHelper, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Modifier modifier, int changed) {
        this.$r8$classId = 0;
        this.f$0 = messageEntity;
        this.f$1 = userPropertyHelper;
        this.f$2 = firstCallback;
        this.f$3 = secondCallback;
        this.f$4 = thirdCallback;
        this.f$5 = fourthCallback;
        this.f$6 = modifier;
        this.f$7 = changed;
    }

    public /* synthetic */ ScreenContentLambda(HistoryState historyState, y8.b_2 items, Function1 firstCallback, Function0 firstAction, Modifier modifier, Function1 secondCallback, Function0 secondAction, int changed) {
        this.$r8$classId = 1;
        this.f$0 = historyState;
        this.f$1 = items;
        this.f$2 = firstCallback;
        this.f$4 = firstAction;
        this.f$6 = modifier;
        this.f$3 = secondCallback;
        this.f$5 = secondAction;
        this.f$7 = changed;
    }

    /**
     * Mode 3 also fills slots in parameter order; here f$6 holds a callback rather than a
     * modifier, and branch 3 casts it to Function1.
     */
    public /* synthetic */ ScreenContentLambda(o8.a0_2 owner, w1.d_2 placement, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, int changed) {
        this.$r8$classId = 3;
        this.f$0 = owner;
        this.f$1 = placement;
        this.f$2 = firstCallback;
        this.f$3 = secondCallback;
        this.f$4 = thirdCallback;
        this.f$5 = fourthCallback;
        this.f$6 = fifthCallback;
        this.f$7 = changed;
    }

    public /* synthetic */ ScreenContentLambda(t8.g_2 state, w8.e_2 entry, Modifier modifier, w1.d_2 placement, Function1 firstCallback, Function1 secondCallback, Function2 content, int changed) {
        this.$r8$classId = 4;
        this.f$0 = state;
        this.f$1 = entry;
        this.f$6 = modifier;
        this.f$4 = placement;
        this.f$2 = firstCallback;
        this.f$3 = secondCallback;
        this.f$5 = content;
        this.f$7 = changed;
    }
}

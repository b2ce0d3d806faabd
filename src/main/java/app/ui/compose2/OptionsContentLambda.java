/*
 * Replays one of two composable calls on invoke, chosen by the constructor: the value-first
 * constructor sets $r8$classId 0 for OptionsComposables.OptionsContent, and the modifier-first one
 * sets 1 for z0.j0_2.f.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class OptionsContentLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function0 f$0;
    /**
     * Meaning depends on mode: in mode 0 it is the value handed to OptionsContent, and in mode 1
     * it holds the changed flags.
     */
    public final /* synthetic */ int f$1;
    public final /* synthetic */ Modifier f$2;
    public final /* synthetic */ boolean f$3;

    /**
     * The changed argument is dropped; mode 0 always passes the fixed flag value 3073, which is
     * binary 110000000001.
     */
    public /* synthetic */ OptionsContentLambda(int value, Modifier modifier, boolean flag, Function0 action, int changed) {
        this.$r8$classId = 0;
        this.f$1 = value;
        this.f$2 = modifier;
        this.f$3 = flag;
        this.f$0 = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (this.$r8$classId) {
            case 0:
                OptionsComposables.OptionsContent(this.f$1, this.f$2, this.f$3, this.f$0, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                break;
            default:
                // Here f$1 supplies the flags, so changed 4 becomes 5 before updateChangedFlags.
                z0.j0_2.f(RecomposeScopeImplKt.updateChangedFlags(this.f$1 | 1), this.f$0, composer, this.f$2, this.f$3);
                break;
        }
        return Unit.INSTANCE;
    }

    public /* synthetic */ OptionsContentLambda(Modifier modifier, boolean flag, Function0 action, int changed) {
        this.$r8$classId = 1;
        this.f$2 = modifier;
        this.f$0 = action;
        this.f$3 = flag;
        this.f$1 = changed;
    }
}

/*
 * Captures a string, a modifier and changed flags and, on invoke, draws the string as a user
 * message when $r8$classId is 0 or as a model message for any other id.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class StringActionLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String f$0;
    public final /* synthetic */ Modifier f$1;
    public final /* synthetic */ int f$2;

    public /* synthetic */ StringActionLambda(String str, Modifier modifier, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = str;
        this.f$1 = modifier;
        this.f$2 = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Flags are computed once before the switch because both branches take the same value;
        // changed 0 yields 1 going into updateChangedFlags, and changed 2 yields 3.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
        switch (this.$r8$classId) {
            case 0:
                MessageComposables.UserMessageText(this.f$0, this.f$1, composer, flags);
                break;
            default:
                MessageComposables.ModelMessageText(this.f$0, this.f$1, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}

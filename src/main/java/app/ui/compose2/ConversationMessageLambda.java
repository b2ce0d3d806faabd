/*
 * Holds a list, a callback and a modifier and, when invoked with a Composer, forwards them to one
 * of two list-rendering composables chosen by $r8$classId: 0 draws MessageContentKt.ImageRow, and
 * any other value draws MessageComposables.Suggestions.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class ConversationMessageLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ List f$0;
    public final /* synthetic */ Function1 f$1;
    public final /* synthetic */ Modifier f$2;

    /**
     * The changed argument is not kept; invoke supplies fixed flag values instead.
     */
    public /* synthetic */ ConversationMessageLambda(List list, Function1 callback, Modifier modifier, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = list;
        this.f$1 = callback;
        this.f$2 = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (this.$r8$classId) {
            case 0:
                List list = this.f$0;
                // 385 is binary 110000001, which sets bits 0, 7 and 8 before updateChangedFlags
                // receives it.
                MessageContentKt.ImageRow(RecomposeScopeImplKt.updateChangedFlags(385), this.f$1, composer, list, this.f$2);
                break;
            default:
                // Any id other than 0, negatives included, lands here with the fixed flag value 1.
                MessageComposables.Suggestions(RecomposeScopeImplKt.updateChangedFlags(1), this.f$1, composer, (List) this.f$0, this.f$2);
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Captures a MessageEntity, a two-argument function, a modifier and changed flags, then on invoke
 * passes them to a message composable picked by $r8$classId. The first constructor fixes the id at
 * 3, so it always renders MessageRow. The second takes the id as a parameter and accepts the
 * modifier before the function, but stores both in the same fields.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talvono.ai.core.database.model.MessageEntity;
import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class MessageActionLambda2 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MessageEntity f$0;
    public final /* synthetic */ Function2 f$1;
    public final /* synthetic */ Modifier f$2;
    /**
     * Changed flags given at construction; invoke sets bit 0 on them, so 6 becomes 7 while 7 stays
     * 7.
     */
    public final /* synthetic */ int f$3;

    public /* synthetic */ MessageActionLambda2(MessageEntity messageEntity, Function2 function2, Modifier modifier, int changed) {
        this.$r8$classId = 3;
        this.f$0 = messageEntity;
        this.f$1 = function2;
        this.f$2 = modifier;
        this.f$3 = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int classId = this.$r8$classId;
        int changed = this.f$3;
        Modifier modifier = this.f$2;
        MessageEntity messageEntity = this.f$0;
        Function2 function2 = this.f$1;
        // Ids 0, 1 and 2 all call MessageWeatherLocation with the same arguments; 3 calls
        // MessageRow, and any other id, such as 4 or a negative value, falls to MessageContent.
        switch (classId) {
            case 0:
                MessageContentKt.MessageWeatherLocation(RecomposeScopeImplKt.updateChangedFlags(changed | 1), function2, messageEntity, composer, modifier);
                break;
            case 1:
                MessageContentKt.MessageWeatherLocation(RecomposeScopeImplKt.updateChangedFlags(changed | 1), function2, messageEntity, composer, modifier);
                break;
            case 2:
                MessageContentKt.MessageWeatherLocation(RecomposeScopeImplKt.updateChangedFlags(changed | 1), function2, messageEntity, composer, modifier);
                break;
            case 3:
                // Reading the fields directly gives the same values as the locals above, because
                // every field is final.
                MessageComposables.MessageRow(RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.f$1, this.f$0, composer, this.f$2);
                break;
            default:
                MessageComposables.MessageContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.f$1, this.f$0, composer, this.f$2);
                break;
        }
        return Unit.INSTANCE;
    }

    public /* synthetic */ MessageActionLambda2(MessageEntity messageEntity, Modifier modifier, Function2 function2, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = messageEntity;
        this.f$2 = modifier;
        this.f$1 = function2;
        this.f$3 = changed;
    }
}

/*
 * Bundles the many arguments of one of two large composables and replays them when invoked with a
 * Composer. The constructor chosen fixes $r8$classId: the index-first one sets 0 and leads to
 * MessageComposables.MessageItem, and the modifier-first one sets 1 and leads to
 * ShortcutComposablesKt.ChatInputBar. The same fields hold different kinds of values in each mode,
 * so invoke casts them by id. Pairing one constructor's data with the other id's branch would fail
 * with ClassCastException.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talvono.ai.core.database.model.MessageEntity;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class MessageListLambda2 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    /**
     * Holds the MessageEntity in mode 0 or the ZoneItem in mode 1; f$1 likewise holds an i2.b_2 or
     * a k3.r_2.
     */
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ UserPropertyHelper f$10;
    public final /* synthetic */ Modifier f$11;
    public final /* synthetic */ int f$12;
    public final /* synthetic */ int f$13;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ Function1 f$3;
    public final /* synthetic */ Function1 f$4;
    public final /* synthetic */ Function1 f$5;
    /**
     * Typed only as Function because mode 0 stores a Function2 content block here and mode 1
     * stores a Function0 action; f$9 is a Function1 in mode 0 and a Function0 in mode 1, and f$8
     * is a Function2 or a List.
     */
    public final /* synthetic */ Function f$6;
    public final /* synthetic */ Function1 f$7;
    public final /* synthetic */ Object f$8;
    public final /* synthetic */ Function f$9;

    public /* synthetic */ MessageListLambda2(int index, MessageEntity messageEntity, i2.b_2 state, UserPropertyHelper userPropertyHelper, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function2 firstContent, Function1 fourthCallback, Function2 secondContent, Function1 fifthCallback, Modifier modifier, int changed, int changedHigh) {
        this.$r8$classId = 0;
        this.f$2 = index;
        this.f$0 = messageEntity;
        this.f$1 = state;
        this.f$10 = userPropertyHelper;
        this.f$3 = firstCallback;
        this.f$4 = secondCallback;
        this.f$5 = thirdCallback;
        this.f$6 = firstContent;
        this.f$7 = fourthCallback;
        this.f$8 = secondContent;
        this.f$9 = fifthCallback;
        this.f$11 = modifier;
        // Two flag words are kept because both target composables take two changed parameters;
        // only the first gets bit 0 set on invoke.
        this.f$12 = changed;
        this.f$13 = changedHigh;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int changed = this.f$12;
        int changedHigh = this.f$13;
        Function1 thirdCallback = this.f$5;
        Function1 secondCallback = this.f$4;
        Function1 firstCallback = this.f$3;
        int number = this.f$2;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                // The low word becomes changed | 1, so 0x10 becomes 0x11, while the high word goes
                // through updateChangedFlags without that bit.
                MessageComposables.MessageItem(number, (MessageEntity) first, (i2.b_2) second, this.f$10, firstCallback, secondCallback, thirdCallback, (Function2) this.f$6, this.f$7, (Function2) this.f$8, (Function1) this.f$9, this.f$11, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changedHigh));
                break;
            default:
                // f$9 is passed before f$6 because the constructor stored firstAction in f$9 and
                // secondAction in f$6, so ChatInputBar receives them in the constructor's
                // parameter order.
                ShortcutComposablesKt.ChatInputBar(this.f$11, this.f$10, (ZoneItem) first, (k3.r_2) second, firstCallback, number, secondCallback, thirdCallback, (Function0) this.f$9, (Function0) this.f$6, (List) this.f$8, this.f$7, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changedHigh));
                break;
        }
        return Unit.INSTANCE;
    }

    public /* synthetic */ MessageListLambda2(Modifier modifier, UserPropertyHelper userPropertyHelper, ZoneItem zoneItem, k3.r_2 value, Function1 firstCallback, int number, Function1 secondCallback, Function1 thirdCallback, Function0 firstAction, Function0 secondAction, List list, Function1 fourthCallback, int changed, int changedHigh) {
        this.$r8$classId = 1;
        this.f$11 = modifier;
        this.f$10 = userPropertyHelper;
        this.f$0 = zoneItem;
        this.f$1 = value;
        this.f$3 = firstCallback;
        this.f$2 = number;
        this.f$4 = secondCallback;
        this.f$5 = thirdCallback;
        this.f$9 = firstAction;
        this.f$6 = secondAction;
        this.f$8 = list;
        this.f$7 = fourthCallback;
        this.f$12 = changed;
        this.f$13 = changedHigh;
    }
}

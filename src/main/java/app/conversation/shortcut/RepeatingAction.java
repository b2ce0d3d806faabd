/*
 * Function0 wrapper that runs its stored action once per invoke and returns Unit.
 */
package app.conversation.shortcut;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RepeatingAction implements Function0 {
    public final int repeatCount;
    public final Function0 action;

    public RepeatingAction(int repeatCount, Function0 action) {
        this.repeatCount = repeatCount;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int repeatCount = this.repeatCount;

        // All three branches do the same thing, so a repeatCount of 0, 1, 5 or -2 each produces
        // exactly one call of action.
        switch (repeatCount) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}

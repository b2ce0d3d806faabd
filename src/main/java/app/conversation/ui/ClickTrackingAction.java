/*
 * Runs as a no-argument Kotlin function for a click: invoke logs one analytics event chosen by
 * kind, then runs onFirst and then onSecond, and returns Unit.INSTANCE.
 */
package app.conversation.ui;

import app.analytics.UserPropertyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickTrackingAction implements Function0 {
    public final UserPropertyHelper analytics;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final int kind; // 0 = clickSettings, 1 = clickNewConversation, other = clickHistory

    public ClickTrackingAction(UserPropertyHelper analytics, Function0 onFirst, Function0 onSecond, int kind) {
        this.kind = kind;
        this.analytics = analytics;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1, negative values included, falls to the history event. The
        // event is logged before either callback runs, so it is recorded even if onFirst throws,
        // and onSecond does not run when onFirst throws.
        switch (this.kind) {
            case 0:
                this.analytics.logEvent("click_settings");
                this.onFirst.invoke();
                this.onSecond.invoke();
                break;
            case 1:
                this.analytics.logEvent("click_new_conversation");
                this.onFirst.invoke();
                this.onSecond.invoke();
                break;
            default:
                this.analytics.logEvent("click_history");
                this.onFirst.invoke();
                this.onSecond.invoke();
                break;
        }

        return Unit.INSTANCE;
    }
}

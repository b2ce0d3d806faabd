package app.conversation.ui;

import app.analytics.UserPropertyHelper;

/**
 * Click handler that records one event name chosen by kind, then runs onFirst and onSecond in that
 * order. Any kind other than 0 or 1 records click_history.
 */
public final class ClickTrackingAction implements co.a_2 {
    public final UserPropertyHelper analytics;
    public final co.a_2 onFirst;
    public final co.a_2 onSecond;
    public final int kind; // 0 = clickSettings, 1 = clickNewConversation, other = clickHistory

    public ClickTrackingAction(UserPropertyHelper analytics, co.a_2 onFirst, co.a_2 onSecond, int kind) {
        this.kind = kind;
        this.analytics = analytics;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // clearUserProperty is static, so analytics is touched only by getClass(). That
                // call throws NullPointerException when analytics is null, before anything is
                // recorded or invoked.
                this.analytics.getClass();
                UserPropertyHelper.clearUserProperty("click_settings");
                this.onFirst.invoke();
                this.onSecond.invoke();
                break;
            case 1:
                this.analytics.getClass();
                UserPropertyHelper.clearUserProperty("click_new_conversation");
                this.onFirst.invoke();
                this.onSecond.invoke();
                break;
            default:
                this.analytics.getClass();
                UserPropertyHelper.clearUserProperty("click_history");
                this.onFirst.invoke();
                this.onSecond.invoke();
                break;
        }

        return nn.q_2.a;
    }
}

/*
 * Click handler that records a feedback event through helper, shows the short feedback toast and
 * then runs callback; kind picks which event name is sent.
 */
package app.feature.chat;

import android.content.Context;
import android.widget.Toast;

import app.analytics.UserPropertyHelper;

import com.talvono.ai.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 clears ai_response_good and any other kind clears ai_response_bad. Both then show the
 * same toast and run callback.
 */
public final class FeedbackAction implements Function0 {

    /**
     * 0 logs ai_response_good; every other value, not just 1, logs ai_response_bad.
     */
    public final int kind;

    public final UserPropertyHelper helper;

    public final Context context;

    public final Function0 callback;

    public FeedbackAction(UserPropertyHelper helper, Context context, Function0 callback, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 ->  {
                this.helper.logEvent("ai_response_good");
                // Duration 0 is Toast.LENGTH_SHORT. For both kinds the toast is shown before
                // callback runs.
                Toast.makeText(this.context, (int) R.string.feature_conversation_feedback_toast, (int) 0).show();
                this.callback.invoke();
            }
            default ->  {
                this.helper.logEvent("ai_response_bad");
                Toast.makeText(this.context, (int) R.string.feature_conversation_feedback_toast, (int) 0).show();
                this.callback.invoke();
            }
        }
        return Unit.INSTANCE;
    }

}

/*
 * Forwards its stored analytics, view model, five callbacks and modifier to
 * ComposablesKt.ConversationTopBar on every invocation, with no check of the incoming changed bits
 * and a flag word of i1.j_2.y(1).
 */
package app.conversation.ui;

import app.ads.AdsViewModel;

import app.analytics.UserPropertyHelper;

public final class ConversationSectionLambda implements co.n_2 {
    public final UserPropertyHelper analytics;
    public final AdsViewModel viewModel;
    public final co.a_2 onSend;
    public final co.a_2 onRetry;
    public final co.a_2 onCancel;
    public final co.a_2 onStop;
    public final co.a_2 onBack;
    public final w1.m modifier;

    /**
     * Arguments keep ConversationTopBar's order; five of them are co.a_2, so a swap between
     * callbacks compiles without complaint.
     */
    public ConversationSectionLambda(UserPropertyHelper analytics,
                                     AdsViewModel viewModel,
                                     co.a_2 onSend,
                                     co.a_2 onRetry,
                                     co.a_2 onCancel,
                                     co.a_2 onStop,
                                     co.a_2 onBack,
                                     w1.m modifier,
                                     int flags) {
        
        this.analytics = analytics;
        this.viewModel = viewModel;
        this.onSend = onSend;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.onStop = onStop;
        this.onBack = onBack;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i1.m composer = (i1.m) composerObj;
        ((Integer) changedObj).intValue();
        int changed = i1.j_2.y(0 | 1);
        // Unlike kind 0 of ConversationEffectLambda, which builds its sixth argument and passes
        // null for the modifier, this call passes the stored onStop, onBack and modifier as given.
        ComposablesKt.ConversationTopBar(this.analytics, this.viewModel,
            this.onSend, this.onRetry, this.onCancel,
            this.onStop, this.onBack, this.modifier,
            composer, changed
        );
        return nn.q_2.a;
    }
}

/*
 * Packs two unrelated composable calls into one two-argument function, picked by kind, which only
 * the chosen constructor sets. The first constructor gives kind 0, which calls
 * ComposablesKt.ConversationTopBar behind a check on the incoming changed bits. The second gives
 * kind 1, which forwards to ConversationScreenKt.ConversationRoute. The shared fields are typed
 * Object so each constructor can store different types in them, and invoke casts them back
 * according to kind.
 */
package app.conversation.ui;

import app.ads.AdsViewModel;

import app.analytics.UserPropertyHelper;

import com.talvono.ai.feature.conversation.ConversationScreenKt;
import com.talvono.ai.feature.conversation.ConversationViewModel;
import com.talvono.ai.third.ad.AdViewModel;

import i1.u0_2;

public final class ConversationEffectLambda implements co.n_2 {
    public final Object analytics;
    public final Object viewModel;
    public final co.a_2 onSend;
    public final co.a_2 onRetry;
    public final co.a_2 onCancel;
    public final Object pagerState;
    public final Object onStop;
    public final int kind; // 0 = conversationTopBar, 1 = conversationRoute

    public ConversationEffectLambda(UserPropertyHelper analytics, 
                                    AdsViewModel viewModel, 
                                    co.a_2 onSend, 
                                    co.a_2 onRetry, 
                                    co.a_2 onCancel, 
                                    u0_2 pagerState, 
                                    co.a_2 onStop) {
        this.kind = 0;
        this.analytics = analytics;
        this.viewModel = viewModel;
        this.onSend = onSend;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.pagerState = pagerState;
        this.onStop = onStop;
    }

    /**
     * In this form the fields hold other types than their names suggest: analytics holds the
     * co.n_2, viewModel the w1.m, onStop the ConversationViewModel and pagerState the AdViewModel.
     * The casts in the default branch of invoke must match this mapping, or a ClassCastException
     * follows.
     */
    public ConversationEffectLambda(co.a_2 onSend,
                                    co.a_2 onRetry,
                                    co.n_2 analytics,
                                    co.a_2 onCancel,
                                    w1.m viewModel,
                                    ConversationViewModel onStop,
                                    AdViewModel pagerState,
                                    int flags) {
        this.kind = 1;
        this.onSend = onSend;
        this.onRetry = onRetry;
        this.analytics = analytics;
        this.onCancel = onCancel;
        this.viewModel = viewModel;
        this.onStop = onStop;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                UserPropertyHelper analytics = (UserPropertyHelper) this.analytics;
                AdsViewModel viewModel = (AdsViewModel) this.viewModel;
                u0_2 pagerState = (u0_2) this.pagerState;
                co.a_2 onStop = (co.a_2) this.onStop;

                i1.m composer = (i1.m) composerObj;
                int changed = (Integer) changedObj;

                // valid is false only when bits 0–1 of changed are exactly 2. Together with the
                // low bit, the result of com.talvono.ai.R chooses between composing and impl.U().
                boolean valid = (changed & 3) != 2;
                int i_int = changed & 1;
                i1.q_2 impl = (i1.q_2) composer;
                if (impl.R(i_int, valid)) {
                    // A new v0.d_2 wrapping pagerState and 2 is built and handed to impl.k0 only
                    // when impl.f(pagerState) is true or impl.M() returned i1.l.a. Otherwise the
                    // object from impl.M() is reused, so it must already be a co.a_2 for the cast
                    // below.
                    boolean changed2 = impl.f(pagerState);
                    Object v_obj = impl.M();
                    if (changed2 || v_obj == i1.l.a) {
                        v_obj = new v0.d_2(pagerState, 2);
                        impl.k0(v_obj);
                    }
                    co.a_2 onCanceling = (co.a_2) v_obj;
                    // The built callback fills the sixth slot and the stored onStop the seventh,
                    // with null where ConversationSectionLambda passes its w1.m modifier and a
                    // fixed 0 as the last argument.
                    ComposablesKt.ConversationTopBar(
                        analytics,
                        viewModel,
                        this.onSend,
                        this.onRetry,
                        this.onCancel,
                        onCanceling,
                        onStop,
                        null, impl, 0
                    );
                } else {
                    impl.U();
                }
                return nn.q_2.a;
            }

            default: {
                co.n_2 analytics2 = (co.n_2) this.analytics;
                w1.m viewModel2 = (w1.m) this.viewModel;
                ConversationViewModel onStop2 = (ConversationViewModel) this.onStop;
                AdViewModel pagerState2 = (AdViewModel) this.pagerState;

                i1.m composer2 = (i1.m) composerObj;
                ((Integer) changedObj).intValue();
                // The incoming changed value is unboxed and ignored; 0 | 1 is 1, so i1.j_2.y
                // always receives 1 here, whatever the caller passed.
                int changed3 = i1.j_2.y(0 | 1);
                ConversationScreenKt.ConversationRoute(
                    this.onSend, this.onRetry, analytics2,
                    this.onCancel, viewModel2, onStop2,
                    pagerState2, composer2, changed3
                );
                return nn.q_2.a;
            }
        }
    }
}

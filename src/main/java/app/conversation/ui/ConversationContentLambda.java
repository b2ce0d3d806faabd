/*
 * Holds every argument one ConversationScreenKt.ConversationScreen call needs and replays that
 * call each time it is invoked. invoke casts the composer, builds two flag words from the stored
 * seed and flags, and passes the stored values in field order. No field changes after
 * construction, so every invocation sees the same references. That includes the same messages list
 * object, which is stored without copying, so changes the caller makes to its contents show up in
 * later calls.
 */
package app.conversation.ui;

import java.util.List;

import app.ads.AdsPreferences;
import app.ads.AdsRepository;
import app.ads.AdsViewModel;

import app.agreement.ui.DialogState;
import app.agreement.ui.MessageSource;

import app.analytics.UserPropertyHelper;

import com.talvono.ai.feature.conversation.ConversationScreenKt;
import com.talvono.ai.feature.conversation.ConversationViewModel;
import com.talvono.ai.third.ad.AdViewModel;
import com.talvono.ai.third.update.UpdateViewModel;

import error.codes.SyncState;

public final class ConversationContentLambda implements co.n_2 {
    public final String title;
    public final ConversationViewModel conversation;
    public final AdViewModel ad;
    public final UserPropertyHelper analytics;
    public final ScreenTheme theme;
    public final y8.b_2 billing;
    public final SyncState sync;
    public final co.a_2 onSend;
    public final co.a_2 onEdit;
    public final co.a_2 onCopy;
    public final co.n_2 onRegenerate;
    public final co.n_2 onStop;
    public final co.n_2 onShare;
    public final co.n_2 onDelete;
    public final co.a_2 onScroll;
    public final co.o_2 listState;
    public final w1.m modifier;
    public final List messages;
    public final co.k_2 onPick;
    public final co.k_2 onSelect;
    public final co.a_2 onLoad;
    public final co.a_2 onError;
    public final AdsRepository repository;
    public final AdsPreferences preferences;
    public final AdsViewModel cache;
    public final ScreenConfig config;
    public final co.a_2 onClose;
    public final UpdateViewModel updater;
    public final DialogState dialogState;
    public final MessageSource messageSource;
    public final boolean enabled;
    public final co.a_2 onDismiss;
    public final co.a_2 onConfirm;
    public final co.a_2 onRetry;
    public final co.a_2 onBack;
    public final int seed;
    public final int flags;

    /**
     * Parameters arrive in the order ConversationScreen takes them. Many neighbours share a type
     * (runs of co.a_2 and co.n_2), so swapping two of them still compiles but hands a callback to
     * the wrong slot. seed and flags are kept only to build the two trailing flag words in invoke.
     */
    public ConversationContentLambda(String title, ConversationViewModel conversation, AdViewModel ad,
                                     UserPropertyHelper analytics, ScreenTheme theme, y8.b_2 billing,
                                     SyncState sync, co.a_2 onSend, co.a_2 onEdit,
                                     co.a_2 onCopy, co.n_2 onRegenerate,
                                     co.n_2 onStop, co.n_2 onShare,
                                     co.n_2 onDelete, co.a_2 onScroll,
                                     co.o_2 listState, w1.m modifier, List messages,
                                     co.k_2 onPick, co.k_2 onSelect,
                                     co.a_2 onLoad, co.a_2 onError,
                                     AdsRepository repository, AdsPreferences preferences,
                                     AdsViewModel cache, ScreenConfig config,
                                     co.a_2 onClose,
                                     UpdateViewModel updater,
                                     DialogState dialogState,
                                     MessageSource messageSource,
                                     boolean enabled,
                                     co.a_2 onDismiss,
                                     co.a_2 onConfirm,
                                     co.a_2 onRetry,
                                     co.a_2 onBack,
                                     int seed,
                                     int flags) {
        this.title = title;
        this.conversation = conversation;
        this.ad = ad;
        this.analytics = analytics;
        this.theme = theme;
        this.billing = billing;
        this.sync = sync;
        this.onSend = onSend;
        this.onEdit = onEdit;
        this.onCopy = onCopy;
        this.onRegenerate = onRegenerate;
        this.onStop = onStop;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.onScroll = onScroll;
        this.listState = listState;
        this.modifier = modifier;
        this.messages = messages;
        this.onPick = onPick;
        this.onSelect = onSelect;
        this.onLoad = onLoad;
        this.onError = onError;
        this.repository = repository;
        this.preferences = preferences;
        this.cache = cache;
        this.config = config;
        this.onClose = onClose;
        this.updater = updater;
        this.dialogState = dialogState;
        this.messageSource = messageSource;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.seed = seed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // composerObj must be an i1.m, or a ClassCastException is thrown before anything is passed
        // on.
        i1.m composer = (i1.m) composerObj;
        ((Integer) changedObj).intValue();

        // changedObj is unboxed and discarded, so a null throws NullPointerException, but the flag
        // words depend only on the stored ints. seed | 1 always sets the low bit: seed 6 becomes 7
        // and seed 7 stays 7, and that result goes to i1.j_2.y.
        int changed = i1.j_2.y(seed | 1);
        // flags | 0 leaves flags unchanged, so flags 12 reaches i1.j_2.y as 12; unlike seed, no
        // bit is forced here.
        int changed1 = i1.j_2.y(flags | 0);
        // The stored fields go out in declaration order, followed by the composer and the two flag
        // words. Adding a parameter to ConversationScreen means adding a field, a constructor
        // parameter and an argument here, all at the same position.
        ConversationScreenKt.ConversationScreen(
            title, conversation, ad,
            analytics, theme, billing,
            sync, onSend, onEdit,
            onCopy, onRegenerate,
            onStop, onShare, onDelete,
            onScroll, listState,
            modifier, messages,
            onPick, onSelect,
            onLoad, onError,
            repository, preferences,
            cache, config,
            onClose, updater, dialogState,
            messageSource, enabled,
            onDismiss, onConfirm,
            onRetry, onBack, composer,
            changed, changed1
        );
        return nn.q_2.a;
    }
}

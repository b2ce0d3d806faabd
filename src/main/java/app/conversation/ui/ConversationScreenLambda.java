/*
 * Forwards a stored title, onAction callback and state to one of two bar composables in
 * ConversationScreenKt, chosen by kind, passing the composer from the first argument.
 */
package app.conversation.ui;

import com.talvono.ai.feature.conversation.ConversationScreenKt;

public final class ConversationScreenLambda implements co.n_2 {
    public final int kind; // 0 = ConversationTopBar, other = ConversationTitleBar
    public final String title;
    public final co.k_2 onAction;
    public final androidx.compose.material3.o_2 state;
    public final int flags;

    public ConversationScreenLambda(String title, co.k_2 onAction, androidx.compose.material3.o_2 state, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.onAction = onAction;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        i1.m composer = (i1.m) composerObj;
        ((Integer) changedObj).intValue();
        switch (kind) {
            case 0: {
                // The flag word takes its low bit from the stored flags, never from changedObj:
                // flags 4 gives 5 and flags 5 stays 5 before i1.j_2.y.
                int changed = i1.j_2.y(flags | 1);
                ConversationScreenKt.ConversationTopBar(title, onAction, state, composer, changed);
                break;
            }
            default: {
                int changed = i1.j_2.y(flags | 1);
                ConversationScreenKt.ConversationTitleBar(title, onAction, state, composer, changed);
                break;
            }
        }
        return nn.q_2.a;
    }
}

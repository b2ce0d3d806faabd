/*
 * Forwards the stored onBack, modifier and header to ConversationScreenKt.ConversationHeader each
 * time it is invoked, with i1.j_2.y(1) as the flag word and the composer taken from the first
 * argument.
 */
package app.conversation.ui;

import com.talvono.ai.feature.conversation.ConversationScreenKt;
import com.talvono.ai.feature.conversation.PreviewImageViewModel;

public final class ConversationHeaderLambda implements co.n_2 {
    public final PreviewImageViewModel header;
    public final co.a_2 onBack;
    public final w1.m modifier;
    public final int kind;

    public ConversationHeaderLambda(co.a_2 onBack, w1.m modifier, PreviewImageViewModel header, int flags, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.modifier = modifier;
        this.header = header;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        i1.m composer = (i1.m) composerObj;
        ((Integer) changedObj).intValue();
        // Both branches make the identical call, so the kind given to the constructor does not
        // change the outcome; the incoming changed value is unboxed and then ignored.
        switch (kind) {
            case 0: {
                int changed = i1.j_2.y(1);
                ConversationScreenKt.ConversationHeader(this.onBack, this.modifier, this.header, composer, changed);
                break;
            }
            default: {
                int changed = i1.j_2.y(1);
                ConversationScreenKt.ConversationHeader(this.onBack, this.modifier, this.header, composer, changed);
                break;
            }
        }
        return nn.q_2.a;
    }
}

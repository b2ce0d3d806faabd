/*
 * Turns either an action button or a remove-item dialog call into a two-argument function, chosen
 * by which constructor built it; both pass the captured visibility, click handler and modifier
 * plus i1.j_2.y(1) to the composable.
 */
package app.ui.compose2;

import co.a_2;
import co.n_2;

import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import feature.history.ui.HistoryComposables;

import nn.q_2;

public final class DialogOrButtonLambda implements n_2 {
    public final int variant;
    public final a_2 $onClick;
    public final boolean $visible;
    public final w1.m $modifier;

    /**
     * Argument order picks the variant: (modifier, visible, onClick) gives the dialog and
     * (visible, onClick, modifier) the button; the trailing int is ignored by both.
     */
    public DialogOrButtonLambda(w1.m modifier, boolean visible, a_2 onClick, int i) {
        this.variant = 1;
        this.$modifier = modifier;
        this.$visible = visible;
        this.$onClick = onClick;
    }

    public DialogOrButtonLambda(boolean visible, a_2 onClick, w1.m modifier, int i) {
        this.variant = 0;
        this.$visible = visible;
        this.$onClick = onClick;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                i1.m composer = (i1.m) obj;
                ((Number) obj2).intValue();
                int y = i1.j_2.y(1);
                MessageContentKt.ActionButton(y, this.$onClick, composer, this.$modifier, this.$visible);
                return q_2.a;
            default:
                i1.m dialogComposer = (i1.m) obj;
                ((Number) obj2).intValue();
                int dialogFlags = i1.j_2.y(1);
                HistoryComposables.RemoveItemDialog(dialogFlags, this.$onClick, dialogComposer, this.$modifier, this.$visible);
                return q_2.a;
        }
    }
}

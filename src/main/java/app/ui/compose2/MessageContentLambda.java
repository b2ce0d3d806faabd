/*
 * Renders one of four indicator composables for the captured modifier, chosen by variant: 0
 * LoadingDots, 1 RotatingIndicator, 2 BouncingDots, and any other value FreeMessageLimit.
 */
package app.ui.compose2;

import co.n_2;

import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import nn.q_2;

public final class MessageContentLambda implements n_2 {
    public final int variant;
    public final w1.m $message;

    /**
     * The middle int is not stored; every variant passes the fixed i1.j_2.y(7) instead.
     */
    public MessageContentLambda(w1.m modifier, int i, int variant) {
        this.variant = variant;
        this.$message = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.m composer = (i1.m) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                MessageComposables.LoadingDots(this.$message, composer, i1.j_2.y(7));
                return q_2.a;
            case 1:
                MessageContentKt.RotatingIndicator(this.$message, composer, i1.j_2.y(7));
                return q_2.a;
            case 2:
                MessageContentKt.BouncingDots(this.$message, composer, i1.j_2.y(7));
                return q_2.a;
            default:
                MessageComposables.FreeMessageLimit(this.$message, composer, i1.j_2.y(7));
                return q_2.a;
        }
    }
}

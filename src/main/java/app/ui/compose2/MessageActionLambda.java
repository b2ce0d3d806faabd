/*
 * Replays MessageContentKt.ExpandIndicator with the captured expanded flag; $changed gets its
 * lowest bit set before i1.j_2.y, while $defaults is passed unchanged as the last argument.
 */
package app.ui.compose2;

import co.n_2;

import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import nn.q_2;

public final class MessageActionLambda implements n_2 {
    public final boolean $expanded;
    public final int $changed;
    public final int $defaults;

    public MessageActionLambda(int changed, int defaults, boolean expanded) {
        this.$expanded = expanded;
        this.$changed = changed;
        this.$defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.m composer = (i1.m) obj;
        ((Number) obj2).intValue();
        MessageContentKt.ExpandIndicator(this.$expanded, composer, i1.j_2.y(this.$changed | 1), this.$defaults);
        return q_2.a;
    }
}

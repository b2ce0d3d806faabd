/*
 * Captures a message entity and a content slot and replays MessageContentKt.MessageBubble with
 * invoke's composer and i1.j_2.y of $changed with its lowest bit set.
 */
package app.ui.compose2;

import co.n_2;

import com.talvono.ai.core.database.model.MessageEntity;
import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import nn.q_2;

public final class MessageBubbleLambda implements n_2 {
    public final MessageEntity $entity;
    public final n_2 $content;
    public final int variant;
    public final int $changed;

    public MessageBubbleLambda(MessageEntity messageEntity, n_2 content, int changed, int variant) {
        this.variant = variant;
        this.$entity = messageEntity;
        this.$content = content;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.m composer = (i1.m) obj;
        ((Number) obj2).intValue();
        // Both branches make the same call, so the variant value has no effect on what is
        // rendered.
        switch (variant) {
            case 0:
                MessageContentKt.MessageBubble($entity, $content, composer, i1.j_2.y($changed | 1));
                return q_2.a;
            default:
                MessageContentKt.MessageBubble($entity, $content, composer, i1.j_2.y($changed | 1));
                return q_2.a;
        }
    }
}

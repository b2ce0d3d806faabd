/*
 * Replays one of four composables for a message entity and a w1.m, chosen by variant: 0 and 1 call
 * MessageContent, 2 and 3 searchResultMessage, 4 MessageText, and 5, 6 or higher WeatherCard. Each
 * call passes i1.j_2.y of $flags with the lowest bit set, then the entity, the composer and the
 * w1.m.
 */
package app.ui.compose2;

import co.n_2;

import com.talvono.ai.core.database.model.MessageEntity;
import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import nn.q_2;

public final class MessageMenuLambda implements n_2 {
    public final MessageEntity $entity;
    public final int $flags;
    public final w1.m $menuState;
    public final int variant;

    /**
     * The two constructors differ only in the order of entity and w1.m; both take variant
     * explicitly and fill the same fields.
     */
    public MessageMenuLambda(MessageEntity messageEntity, w1.m menuState, int flags, int variant) {
        this.variant = variant;
        this.$entity = messageEntity;
        this.$menuState = menuState;
        this.$flags = flags;
    }

    public MessageMenuLambda(w1.m menuState, MessageEntity messageEntity, int flags, int variant) {
        this.variant = variant;
        this.$menuState = menuState;
        this.$entity = messageEntity;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.m composer = (i1.m) obj;
        // The Integer cast runs before the switch, so every variant, including 5 and above, throws
        // ClassCastException when the second argument is not an Integer.
        Integer num = (Integer) obj2;
        switch (this.variant) {
            case 0:
                num.intValue();
                MessageContentKt.MessageContent(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            case 1:
                num.intValue();
                MessageContentKt.MessageContent(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            case 2:
                num.intValue();
                SearchComposablesKt.searchResultMessage(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            case 3:
                num.intValue();
                SearchComposablesKt.searchResultMessage(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            case 4:
                num.intValue();
                MessageComposables.MessageText(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            case 5:
                ((Number) obj2).intValue();
                WeatherCardKt.WeatherCard(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            case 6:
                ((Number) obj2).intValue();
                WeatherCardKt.WeatherCard(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
            default:
                ((Number) obj2).intValue();
                WeatherCardKt.WeatherCard(i1.j_2.y(this.$flags | 1), this.$entity, composer, this.$menuState);
                return q_2.a;
        }
    }
}

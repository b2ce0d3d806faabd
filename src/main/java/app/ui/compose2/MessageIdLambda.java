/*
 * Calls the captured k_2 with data from the captured message: variants 0 to 2 pass the
 * MessageEntity itself, and any other variant passes only its getMessageId() string.
 */
package app.ui.compose2;

import co.a_2;
import co.k_2;

import com.talvono.ai.core.database.model.MessageEntity;

import nn.q_2;

public final class MessageIdLambda implements a_2 {
    public final int variant;
    public final k_2 callback;
    public final MessageEntity message;

    public MessageIdLambda(k_2 callback, MessageEntity messageEntity, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.message = messageEntity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.message);
                return q_2.a;
            case 1:
                this.callback.invoke(this.message);
                return q_2.a;
            case 2:
                this.callback.invoke(this.message);
                return q_2.a;
            default:
                // A callback reused across variants therefore receives a String here but an entity
                // in variants 0 to 2.
                String messageId = this.message.getMessageId();
                this.callback.invoke(messageId);
                return q_2.a;
        }
    }
}

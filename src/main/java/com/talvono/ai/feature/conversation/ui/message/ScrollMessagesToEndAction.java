package com.talvono.ai.feature.conversation.ui.message;

import br.b0_2;
import br.c0_2;

import nn.q_2;

/**
 * When invoked, builds the messages scroll block for the captured list state and passes it to
 * c0_2.p with the captured scope. It then returns q_2.a.
 */
public final class ScrollMessagesToEndAction implements co.a_2 {
    public final androidx.compose.foundation.lazy.b_2 $listState;
    public final b0_2 $scope;

    public ScrollMessagesToEndAction(b0_2 scope, androidx.compose.foundation.lazy.b_2 listState) {
        this.$scope = scope;
        this.$listState = listState;
    }

    @Override
    public final Object invoke() {
        MessagesKt$Messages$3$1$3$1$1 scrollTask =
             new MessagesKt$Messages$3$1$3$1$1(this.$listState, null);
         c0_2.p(this.$scope, null, null, scrollTask, 3);
        return q_2.a;
    }
}

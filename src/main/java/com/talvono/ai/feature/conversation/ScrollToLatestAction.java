package com.talvono.ai.feature.conversation;

import br.b0_2;
import br.c0_2;

import nn.q_2;

public final class ScrollToLatestAction implements co.a_2 {
    public final androidx.compose.foundation.lazy.b_2 $listState;
    public final b0_2 $scope;

    public ScrollToLatestAction(b0_2 scope, androidx.compose.foundation.lazy.b_2 listState) {
        this.$scope = scope;
        this.$listState = listState;
    }

    @Override
    public final Object invoke() {
        ConversationScreenKt$ConversationScreen$7$3$6$7$1$1 scrollTask =
             new ConversationScreenKt$ConversationScreen$7$3$6$7$1$1(this.$listState, null);
         // The scroll task is handed to the scope, not run here. invoke returns q_2.a without
         // waiting for the scroll.
         c0_2.p(this.$scope, null, null, scrollTask, 3);
        return q_2.a;
    }
}

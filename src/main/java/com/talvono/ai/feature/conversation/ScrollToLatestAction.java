package com.talvono.ai.feature.conversation;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Callback that, when invoked, starts a scroll of the captured list state inside the captured
 * coroutine scope. The scope and list state are fixed when the action is built and are reused on
 * every call, so each invoke starts a new scroll task.
 */
public final class ScrollToLatestAction implements Function0<Unit> {
    public final LazyListState $listState;
    public final CoroutineScope $scope;

    public ScrollToLatestAction(CoroutineScope scope, LazyListState listState) {
        this.$scope = scope;
        this.$listState = listState;
    }

    @Override
    public final Unit invoke() {
        // The lambda passes the launched coroutine's own scope and continuation to
        // conversationScreenScrollOnce, together with the captured list state.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> scrollTask =
             (scope, continuation) -> ConversationScreenScrollOnceKt.conversationScreenScrollOnce(scope, this.$listState, continuation);
         // The scroll task is handed to the scope, not run here. invoke returns Unit without
         // waiting for the scroll.
         BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scrollTask);
        return Unit.INSTANCE;
    }
}

package com.talvono.ai.feature.conversation;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Callback that, when invoked, shares the image at the captured path by starting launchShareImage
 * in the captured coroutine scope. The context, path and scope are fixed when the action is built,
 * and each call starts a separate share task.
 */
public final class ShareImageAction implements Function0<Unit> {
    public final Context $context;
    public final String $imagePath;
    public final CoroutineScope $scope;

    public ShareImageAction(CoroutineScope scope, Context context, String imagePath) {
        this.$scope = scope;
        this.$context = context;
        this.$imagePath = imagePath;
    }

    @Override
    public final Unit invoke() {
        // The launched coroutine's scope parameter is not used. Only the captured context, the
        // image path and the continuation reach launchShareImage.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> shareTask =
             (scope, continuation) -> PreviewImageScreenKt.launchShareImage(this.$context, this.$imagePath, continuation);
         // Sharing runs as a task in the given scope with the context and path. invoke returns
         // Unit without waiting for it.
         BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, shareTask);
        return Unit.INSTANCE;
    }
}

package com.talvono.ai.feature.conversation;

import android.content.Context;

import br.b0_2;
import br.c0_2;

import nn.q_2;

public final class ShareImageAction implements co.a_2 {
    public final Context $context;
    public final String $imagePath;
    public final b0_2 $scope;

    public ShareImageAction(b0_2 scope, Context context, String imagePath) {
        this.$scope = scope;
        this.$context = context;
        this.$imagePath = imagePath;
    }

    @Override
    public final Object invoke() {
        PreviewImageScreenKt$ShareImage$1$1$1 shareTask =
             new PreviewImageScreenKt$ShareImage$1$1$1(this.$context, this.$imagePath, null);
         // Sharing runs as a task in the given scope with the context and path. invoke returns
         // q_2.a without waiting for it.
         c0_2.p(this.$scope, null, null, shareTask, 3);
        return q_2.a;
    }
}

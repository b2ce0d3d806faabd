/*
 * Captures every argument of MessagesKt.Messages and replays that call with the composer given to
 * invoke, passing the fields in constructor order together with a fixed value from i1.j_2.y.
 */
package app.ui.compose2;

import androidx.compose.foundation.lazy.b_2;

import co.a_2;
import co.k_2;
import co.n_2;

import com.talvono.ai.feature.conversation.ui.message.MessagesKt;

import nn.q_2;

import paging.MessagePagingData;

import app.analytics.UserPropertyHelper;

public final class ComposerLambda implements n_2 {
    public final a_2 $onAction;
    public final a_2 $onCancel;
    public final k_2 $onItemClick;
    public final n_2 $topBar;
    public final n_2 $trailing;
    public final UserPropertyHelper helper;
    public final n_2 leading;
    public final w1.m modifier;
    public final MessagePagingData pagingData;
    public final k_2 sendMessage;
    public final b_2 state;

    /**
     * The final int is not stored; invoke never uses a caller-supplied flag and always computes
     * i1.j_2.y(100663361).
     */
    public ComposerLambda(UserPropertyHelper helper, MessagePagingData pagingData, b_2 state, n_2 topBar, k_2 onItemClick, n_2 trailing, n_2 leading, a_2 onAction, k_2 sendMessage, a_2 onCancel, w1.m modifier, int i) {
        this.helper = helper;
        this.pagingData = pagingData;
        this.state = state;
        this.$topBar = topBar;
        this.$onItemClick = onItemClick;
        this.$trailing = trailing;
        this.leading = leading;
        this.$onAction = onAction;
        this.sendMessage = sendMessage;
        this.$onCancel = onCancel;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number or the cast throws ClassCastException; its value is
        // discarded.
        i1.m composer = (i1.m) obj;
        ((Number) obj2).intValue();
        int y = i1.j_2.y(100663361);
        MessagesKt.Messages(this.helper, this.pagingData, this.state, this.$topBar, this.$onItemClick, this.$trailing, this.leading, this.$onAction, this.sendMessage, this.$onCancel, this.modifier, composer, y);
        return q_2.a;
    }
}

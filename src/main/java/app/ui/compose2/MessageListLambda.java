/*
 * Captures all arguments of MessagesKt.MessageItem and replays that call with invoke's composer;
 * the constructor order matches the call order exactly, and $tag gets its lowest bit set before
 * i1.j_2.y, so a tag of 0 becomes 1.
 */
package app.ui.compose2;

import co.k_2;
import co.n_2;

import com.talvono.ai.core.database.model.MessageEntity;
import com.talvono.ai.feature.conversation.ui.message.MessagesKt;

import nn.q_2;

import app.analytics.UserPropertyHelper;

public final class MessageListLambda implements n_2 {
    public final n_2 $contentSlot;
    public final n_2 $contentSlotTwo;
    public final MessageEntity $entity;
    public final UserPropertyHelper $helper;
    public final w1.m $modifier;
    public final k_2 $onTapFifth;
    public final k_2 $onTapFirst;
    public final k_2 $onTapFourth;
    public final k_2 $onTapSecond;
    public final k_2 $onTapThird;
    public final i2.b_2 $painter;
    public final int $index;
    public final int $tag;

    /**
     * The five k_2 callbacks and the two n_2 slots share types, so passing them in the wrong order
     * compiles and silently changes which handler MessageItem receives in each position.
     */
    public MessageListLambda(int index, MessageEntity messageEntity, i2.b_2 painter, UserPropertyHelper helper, k_2 onTapFirst, k_2 onTapSecond, k_2 onTapThird, n_2 contentSlot, k_2 onTapFourth, n_2 contentSlotTwo, k_2 onTapFifth, w1.m modifier, int tag) {
        this.$index = index;
        this.$entity = messageEntity;
        this.$painter = painter;
        this.$helper = helper;
        this.$onTapFirst = onTapFirst;
        this.$onTapSecond = onTapSecond;
        this.$onTapThird = onTapThird;
        this.$contentSlot = contentSlot;
        this.$onTapFourth = onTapFourth;
        this.$contentSlotTwo = contentSlotTwo;
        this.$onTapFifth = onTapFifth;
        this.$modifier = modifier;
        this.$tag = tag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to i1.m and the Number cast of the second argument throw ClassCastException for
        // other types.
        i1.m composer = (i1.m) obj;
        ((Number) obj2).intValue();
        MessagesKt.MessageItem(this.$index, this.$entity, this.$painter, this.$helper, this.$onTapFirst, this.$onTapSecond, this.$onTapThird, this.$contentSlot, this.$onTapFourth, this.$contentSlotTwo, this.$onTapFifth, this.$modifier, composer, i1.j_2.y(this.$tag | 1));
        return q_2.a;
    }
}

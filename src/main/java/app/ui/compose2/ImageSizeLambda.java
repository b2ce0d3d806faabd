/*
 * Captures the arguments of MessageContentKt.SizedImage and replays the call with invoke's
 * composer and i1.j_2.y of the flags with the lowest bit set, so flags of 4 become 5 before the
 * call.
 */
package app.ui.compose2;

import android.util.Size;

import co.a_2;
import co.n_2;

import com.talvono.ai.feature.conversation.ui.message.MessageContentKt;

import nn.q_2;

public final class ImageSizeLambda implements n_2 {
    public final a_2 $content;
    public final int $flags;
    public final String $label;
    public final float $maxHeight;
    public final float $maxWidth;
    public final Size $size;

    public ImageSizeLambda(Size size, float maxWidth, float maxHeight, String label, a_2 content, int flags) {
        this.$size = size;
        this.$maxWidth = maxWidth;
        this.$maxHeight = maxHeight;
        this.$label = label;
        this.$content = content;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int y = i1.j_2.y(this.$flags | 1);
        MessageContentKt.SizedImage(this.$size, this.$maxWidth, this.$maxHeight, this.$label, this.$content, (i1.m) obj, y);
        return q_2.a;
    }
}

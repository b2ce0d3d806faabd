/*
 * Packages one of three composable calls as a two-argument function; the constructor overload
 * fixes the variant, and invoke casts the stored fields back to what that variant needs. The
 * second invoke argument is only checked to be a Number, and the call receives flags derived from
 * the captured ints instead. Variant 2 calls xj.z_2.c with the j0_2 target, the id and the
 * content.
 */
package app.ui.compose2;

import co.a_2;
import co.n_2;

import com.talvono.ai.feature.conversation.ConversationScreenKt;

import nn.q_2;

public final class ComposableLambda implements n_2 {
    public final int variant;
    public final int $flags;
    public final int $id;
    /**
     * Declared as nn.d_2 but holding a co.a_2 or a runtime a_2, which invoke casts back per
     * variant.
     */
    public final nn.d_2 $lambda;
    public final Object $modifier;

    public ComposableLambda(w1.m modifier, a_2 function, int id, int flags) {
        this.variant = 0;
        this.$modifier = modifier;
        this.$lambda = function;
        this.$id = id;
        this.$flags = flags;
    }

    /**
     * Overloads 0 and 1 differ only in argument order, (modifier, function, id, flags) versus (id,
     * function, modifier, flags), so reordering arguments at a call site silently selects the
     * other composable.
     */
    public ComposableLambda(int id, a_2 function, w1.m modifier, int flags) {
        this.variant = 1;
        this.$id = id;
        this.$lambda = function;
        this.$modifier = modifier;
        this.$flags = flags;
    }

    public ComposableLambda(int id, int flags, androidx.compose.runtime.internal.a_2 content, xj.j0_2 target) {
        this.variant = 2;
        this.$modifier = target;
        this.$id = id;
        this.$lambda = content;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                w1.m modifier = (w1.m) this.$modifier;
                a_2 function = (a_2) this.$lambda;
                i1.m composer = (i1.m) obj;
                ((Number) obj2).intValue();
                // Variant 0 sets the lowest bit of $id, not $flags, before i1.j_2.y and passes
                // $flags unchanged; for example an id of 6 becomes 7.
                int changed = this.$id | 1;
                MessageComposables.AdTag(i1.j_2.y(changed), this.$flags, function, composer, modifier);
                return q_2.a;
            case 1:
                a_2 onClick = (a_2) this.$lambda;
                w1.m buttonModifier = (w1.m) this.$modifier;
                i1.m buttonComposer = (i1.m) obj;
                ((Number) obj2).intValue();
                int y = i1.j_2.y(this.$flags | 1);
                ConversationScreenKt.FocusBackgroundButton(this.$id, y, onClick, buttonComposer, buttonModifier);
                return q_2.a;
            default:
                int contentFlags = i1.j_2.y(this.$flags | 1);
                xj.z_2.c((xj.j0_2) this.$modifier, this.$id, (androidx.compose.runtime.internal.a_2) this.$lambda, (i1.m) obj, contentFlags);
                return q_2.a;
        }
    }
}

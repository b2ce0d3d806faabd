/*
 * On each emitted i0.m, takes m minus l as the count, evaluates a LazyOffsetLambda for it through
 * androidx.compose.runtime.f_2.d, and hands the float to the target's h; emit returns q_2.a
 * directly without suspending.
 */
package app.ui.compose2;

import androidx.compose.foundation.lazy.b_2;

import er.e_2;

import i1.t1_2;
import i1.v1_2;

import nn.q_2;

public final class LazyScrollEmitter implements e_2 {
    public final float $endInset;
    public final t1_2 $target;
    public final float $startInset;
    public final b_2 $state;
    public final v1_2 $viewport;

    public LazyScrollEmitter(b_2 state, float startInset, float endInset, v1_2 viewport, t1_2 target) {
        this.$state = state;
        this.$startInset = startInset;
        this.$endInset = endInset;
        this.$viewport = viewport;
        this.$target = target;
    }

    @Override
    public final Object emit(Object obj, rn.b_2 continuation) {
        i0.m info = (i0.m) obj;
        // Example: l of 3 and m of 8 give a count of 5.
        int count = info.m - info.l;
        float floatValue = ((Number) androidx.compose.runtime.f_2.d(new LazyOffsetLambda(this.$state, count, this.$startInset, this.$endInset, this.$viewport)).getValue()).floatValue();
        this.$target.h(floatValue);
        return q_2.a;
    }
}

/*
 * Computes a clamped float from the captured b_2: e.j() over the viewport's g() and e.i() over
 * h().n, both scaled by itemCount, minus startInset, floored at 0 then capped at itemCount minus
 * endInset.
 */
package app.ui.compose2;

import androidx.compose.foundation.lazy.b_2;

import co.a_2;

import i1.v1_2;

public final class LazyOffsetLambda implements a_2 {
    public final float $endInset;
    public final int $itemCount;
    public final float $startInset;
    public final b_2 $state;
    public final v1_2 $viewport;

    public LazyOffsetLambda(b_2 state, int itemCount, float startInset, float endInset, v1_2 viewport) {
        this.$state = state;
        this.$itemCount = itemCount;
        this.$startInset = startInset;
        this.$endInset = endInset;
        this.$viewport = viewport;
    }

    @Override
    public final Object invoke() {
        float fraction = ((float) this.$state.e.i()) / this.$state.h().n;
        float count = this.$itemCount;
        // Example: e.i() 50 over n 200 gives 0.25; e.j() 2, g() 10 and count 5 give 1.0 plus 1.25,
        // minus startInset 0.5 is 1.75, under the cap 5 − 1 = 4. The cap is applied last, so it
        // wins even when negative.
        float offset = Math.max(0.0f, ((float) this.$state.e.j()) / this.$viewport.g() * count + fraction * count - this.$startInset);
        return Float.valueOf(Math.min(offset, count - this.$endInset));
    }
}

/*
 * Reads from the captured b_2: mode 0 returns state.h() itself, and any other mode returns its n
 * field boxed as an Integer.
 */
package app.ui.compose2;

import androidx.compose.foundation.lazy.b_2;

import co.a_2;

public final class LazyStateLambda implements a_2 {
    public final int mode;
    public final b_2 state;

    public LazyStateLambda(b_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.state.h();
            default:
                return Integer.valueOf(this.state.h().n);
        }
    }
}

/*
 * Reads a value from the captured x0_2: mode 0 casts its d field to z1_2 and returns getValue(),
 * and any other mode returns f().
 */
package app.ui.compose2;

import co.a_2;

import i1.z1_2;

import y.x0_2;

public final class DrawableStateLambda implements a_2 {
    public final int mode;
    public final x0_2 state;

    public DrawableStateLambda(x0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ((z1_2) this.state.d).getValue();
            default:
                return this.state.f();
        }
    }
}

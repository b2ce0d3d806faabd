/*
 * Serves as two composable calls selected by kind, which the constructor overload fixes. The
 * six-argument form (kind 0) calls ComposablesKt.IconActionButton, and the five-argument form
 * (kind 1) calls ComposablesKt.TwoButtonDialog, both with mode, count and onClick. payload is an
 * Object because it holds a w1.m for kind 0 and a co.a_2 for kind 1, and invoke casts it back to
 * match.
 */
package app.conversation.ui;

public final class ModeSwitchLambda implements co.n_2 {
    public final int mode;
    public final int count;
    public final co.a_2 onClick;
    public final Object payload;
    public final int flags;
    public final int kind;

    public ModeSwitchLambda(int mode, int count, co.a_2 onClick, w1.m payload, int extra, int flags) {
        this.kind = 0;
        this.mode = mode;
        this.count = count;
        this.onClick = onClick;
        this.payload = payload;
        this.flags = flags;
    }

    public ModeSwitchLambda(int mode, int count, co.a_2 onClick, co.a_2 payload, int flags) {
        this.kind = 1;
        this.mode = mode;
        this.count = count;
        this.onClick = onClick;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                w1.m payload = (w1.m) this.payload;

                i1.m composer = (i1.m) composerObj;
                ((Integer) changedObj).intValue();
                // Kind 0 uses the fixed word i1.j_2.y(49) and passes flags unchanged as an extra
                // last argument. Kind 1 instead folds flags into the word as flags | 1, so flags 2
                // gives 3. changedObj is ignored in both.
                int changed = i1.j_2.y(49);
                ComposablesKt.IconActionButton(this.mode, 
                    this.count, this.onClick, payload,
                    composer, changed, this.flags
                );
                break;

            default:
                co.a_2 payload2 = (co.a_2) this.payload;

                i1.m composer2 = (i1.m) composerObj;
                ((Integer) changedObj).intValue();
                int changed2 = i1.j_2.y(this.flags | 1);
                ComposablesKt.TwoButtonDialog(this.mode, 
                    this.count, this.onClick, payload2,
                    composer2, changed2
                );
                break;
        }

        return nn.q_2.a;
    }
}

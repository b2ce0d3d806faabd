/*
 * Composable content lambda that draws VoiceStatusLabel or VoiceTimeText from a stored modifier
 * and voice state, with the choice fixed by kind at construction.
 */
package app.conversation.shortcut;

import com.talvono.ai.feature.conversation.ui.userinput.UserInputKt;
import core.Unit;
import functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;
import ui.Modifier;

public final class ShortcutActionLambda implements Function2 {
    public final int kind;
    public final Modifier state;
    public final VoiceState controller;

    public ShortcutActionLambda(Modifier state, VoiceState voiceState, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.controller = voiceState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer changed = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed mask sent down is always updateChangedFlags(1); the incoming changedArg is
        // only unboxed, so a null one throws NullPointerException.
        int value = ComposeUtils.updateChangedFlags(1);
        // kind selects which composable this lambda renders
        switch (kind) {
            case 0:
                ShortcutComposablesKt.VoiceStatusLabel(this.state, this.controller, changed, value);
                break;
            // Every kind but 0 lands here, so kind 1 and kind 7 both draw VoiceTimeText.
            default:
                UserInputKt.VoiceTimeText(this.state, this.controller, changed, value);
                break;

        }
        return Unit.INSTANCE;
    }
}

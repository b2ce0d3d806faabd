/*
 * Composable lambda that captures the arguments for VoiceInputExpanded and replays that call
 * whenever the composer invokes it. Before the call, the stored changed mask gets its lowest bit
 * set and is run through updateChangedFlags.
 */
package app.conversation.shortcut;

import app.analytics.UserPropertyHelper;
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector;
import com.talvono.ai.feature.conversation.ui.userinput.UserInputKt;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;
import ui.Modifier;

public final class ShortcutDispatchLambda implements Function2 {
    public final int kind;
    public final Modifier state;
    public final UserPropertyHelper context;
    public final InputSelector selector;
    public final Function1 onSend;
    public final Function0 onClick;
    /**
     * Mask from the enclosing call; a stored 4 becomes 5 after the OR in invoke.
     */
    public final int changedFlags;

    public ShortcutDispatchLambda(Modifier state, UserPropertyHelper homeViewModel,
                           InputSelector inputSelector, Function1 onSend, Function0 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.context = homeViewModel;
        this.selector = inputSelector;
        this.onSend = onSend;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer changed = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedChanged = changedFlags | 1;
        // This local shadows the field, so later uses of changedFlags in invoke mean the updated
        // mask.
        int changedFlags = ComposeUtils.updateChangedFlags(updatedChanged);
        // Both branches make the same call, so kind has no effect on what is drawn.
        switch (kind) {
            case 0:
                UserInputKt.VoiceInputExpanded(
                        this.state,
                        this.context,
                        this.selector,
                        this.onSend,
                        this.onClick,
                        changed,
                        changedFlags);
                break;
            default:
                UserInputKt.VoiceInputExpanded(
                        this.state,
                        this.context,
                        this.selector,
                        this.onSend,
                        this.onClick,
                        changed,
                        changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}

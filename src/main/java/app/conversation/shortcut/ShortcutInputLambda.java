/*
 * Composable lambda that stores the full argument set for ChatInputBar (shortcut state, helper,
 * view model, input controller, callbacks, booleans, items, language and three masks) and makes
 * that call each time the composer invokes it. Fields never change after construction, so every
 * invocation passes the same values; only the first two masks are recomputed per call.
 */
package app.conversation.shortcut;

import app.analytics.UserPropertyHelper;
import app.conversation.ui.ConversationViewModel;
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import input.InputController;
import runtime.ComposeUtils;
import runtime.Composer;
import state.ShortcutState;

import java.util.List;

public final class ShortcutInputLambda implements Function2 {
    public final ShortcutState state;
    public final UserPropertyHelper viewModel;
    public final ConversationViewModel controller;
    public final InputController session;
    public final Function1 onSend;
    public final boolean enabled;
    public final Function1 onClick;
    public final Function1 onDismiss;
    public final Function0 onAttach;
    public final Function0 onShortcut;
    public final boolean visible;
    public final InputSelector selector;
    public final Function1 onPaste;
    public final List items;
    public final Function1 onSelect;
    public final String language;
    /**
     * First changed mask; invoke sets its lowest bit before updating it.
     */
    public final int changedFlags;
    /**
     * Second mask, updated as stored with no bit forced on.
     */
    public final int modifierFlags;
    /**
     * Handed to ChatInputBar as is, without any update step.
     */
    public final int defaultFlags;

    /**
     * Every parameter is stored as given, with no checks or copies, so the items list is the
     * caller's own instance.
     */
    public ShortcutInputLambda(ShortcutState shortcutState, UserPropertyHelper homeViewModel, ConversationViewModel conversationViewModel,
                        InputController inputController, Function1 onSend, boolean enabled,
                        Function1 onClick, Function1 onDismiss, Function0 onAttach, Function0 onShortcut, boolean visible,
                        InputSelector inputSelector, Function1 onPaste, List items, Function1 onSelect,
                        String language, int changedFlags, int modifierFlags, int defaultFlags) {
        this.state = shortcutState;
        this.viewModel = homeViewModel;
        this.controller = conversationViewModel;
        this.session = inputController;
        this.onSend = onSend;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onAttach = onAttach;
        this.onShortcut = onShortcut;
        this.visible = visible;
        this.selector = inputSelector;
        this.onPaste = onPaste;
        this.items = items;
        this.onSelect = onSelect;
        this.language = language;
        this.changedFlags = changedFlags;
        this.modifierFlags = modifierFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A null changedArg fails unboxing with NullPointerException; otherwise its value is
        // ignored.
        Composer changed = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing 1 sets the low bit whatever was stored, e.g. 0x30 becomes 0x31, while a stored
        // 0x31 is unchanged.
        int updatedChanged = changedFlags | 1;
        // The local changedFlags shadows the field from here on, as modifierFlags does next.
        int changedFlags = ComposeUtils.updateChangedFlags(updatedChanged);
        int updatedModifier = modifierFlags;
        int modifierFlags = ComposeUtils.updateChangedFlags(updatedModifier);

        // Argument order must match ChatInputBar's parameters: the sixteen captured values, then
        // the composer, then the three masks.
        ShortcutComposablesKt.ChatInputBar(
                this.state,
                this.viewModel,
                this.controller,
                this.session,
                this.onSend,
                this.enabled,
                this.onClick,
                this.onDismiss,
                this.onAttach,
                this.onShortcut,
                this.visible,
                this.selector,
                this.onPaste,
                this.items,
                this.onSelect,
                this.language,
                changed,
                changedFlags,
                modifierFlags,
                this.defaultFlags);

        return Unit.INSTANCE;
    }
}

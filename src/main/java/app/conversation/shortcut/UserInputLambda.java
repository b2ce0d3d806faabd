/*
 * Composable lambda that stores the full argument set for UserInputContent (helper, view model,
 * input controller, callbacks, the enabled and visible flags, a line limit, items and two masks)
 * and makes that call each time the composer invokes it. Fields are fixed at construction, so
 * repeated invocations pass identical values; only the masks are recomputed.
 */
package app.conversation.shortcut;

import app.analytics.UserPropertyHelper;
import app.conversation.ui.ConversationViewModel;
import com.talvono.ai.feature.conversation.ui.userinput.InputSelector;
import com.talvono.ai.feature.conversation.ui.userinput.UserInputFieldsKt;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import input.InputController;
import runtime.ComposeUtils;
import runtime.Composer;

import java.util.List;

public final class UserInputLambda implements Function2 {
    public final UserPropertyHelper session;
    public final ConversationViewModel viewModel;
    public final InputController controller;
    public final Function1 onSend;
    public final boolean enabled;
    /**
     * Passed through as given; nothing here checks or clamps it.
     */
    public final int maxLines;
    public final Function1 onClick;
    public final Function1 onDismiss;
    public final Function0 onAttach;
    public final Function0 onShortcut;
    public final boolean visible;
    public final InputSelector selector;
    public final Function1 onPaste;
    public final Function1 onCancel;
    public final List items;
    public final Function1 onSelect;
    /**
     * First changed mask; invoke sets its lowest bit before updating it, e.g. a stored 2 becomes
     * 3.
     */
    public final int changedFlags;
    /**
     * Second mask, updated as stored with no bit forced on.
     */
    public final int modifierFlags;

    /**
     * Every parameter is stored as given, with no checks or copies, so the items list is the
     * caller's own instance.
     */
    public UserInputLambda(UserPropertyHelper session, ConversationViewModel viewModel,
                    InputController inputController, Function1 onSend, boolean enabled, int maxLines,
                    Function1 onClick, Function1 onDismiss, Function0 onAttach, Function0 onShortcut, boolean visible,
                    InputSelector inputSelector, Function1 onPaste, Function1 onCancel, List items,
                    Function1 onSelect, int changedFlags, int modifierFlags) {
        this.session = session;
        this.viewModel = viewModel;
        this.controller = inputController;
        this.onSend = onSend;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onAttach = onAttach;
        this.onShortcut = onShortcut;
        this.visible = visible;
        this.selector = inputSelector;
        this.onPaste = onPaste;
        this.onCancel = onCancel;
        this.items = items;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A non-Composer argument throws ClassCastException and a null changedArg throws
        // NullPointerException on unboxing; otherwise the value of changedArg is unused.
        Composer changed = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedChanged = changedFlags | 1;
        // The locals changedFlags and modifierFlags shadow the fields, so below they mean the
        // updated masks.
        int changedFlags = ComposeUtils.updateChangedFlags(updatedChanged);
        int updatedModifier = modifierFlags;
        int modifierFlags = ComposeUtils.updateChangedFlags(updatedModifier);

        // Argument order must match UserInputContent's parameters: the sixteen captured values,
        // then the composer, then the two masks.
        UserInputFieldsKt.UserInputContent(
                        this.session,
                        this.viewModel,
                        this.controller,
                        this.onSend,
                        this.enabled,
                        this.maxLines,
                        this.onClick,
                        this.onDismiss,
                        this.onAttach,
                        this.onShortcut,
                        this.visible,
                        this.selector,
                        this.onPaste,
                        this.onCancel,
                        this.items,
                        this.onSelect,
                        changed,
                        changedFlags,
                        modifierFlags);

        return Unit.INSTANCE;
    }
}

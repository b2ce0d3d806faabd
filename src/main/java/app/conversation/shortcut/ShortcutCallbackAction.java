/*
 * Composable lambda that holds a label, a boolean and a callback and, when the composer invokes
 * it, draws either SelectableTextOption or SwitchSettingItem with them. The two constructors take
 * the same types in a different order, and that order alone sets kind to 0 or 1.
 */
package app.conversation.shortcut;

import app.settingsui.SettingsScreenKt;
import core.Unit;
import functions.Function0;
import functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ShortcutCallbackAction implements Function2 {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final Function0 action;

    // Renders the settings switch item (kind 1)
    public ShortcutCallbackAction(String text, boolean flag, Function0 action, int changedFlags) {
        this.kind = 1;
        this.text = text;
        this.flag = flag;
        this.action = action;
    }

    // Renders the selectable text option (kind 0)
    public ShortcutCallbackAction(boolean flag, String text, Function0 action, int changedFlags) {
        this.kind = 0;
        this.flag = flag;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                ShortcutComposablesKt.SelectableTextOption(
                        ComposeUtils.updateChangedFlags(1),
                        this.action,
                        composer,
                        this.text,
                        this.flag);
                break;
            // The constructors only ever set 1 here, so this default branch is the switch-item
            // path.
            default:
                SettingsScreenKt.SwitchSettingItem(
                        ComposeUtils.updateChangedFlags(1),
                        this.action,
                        composer,
                        this.text,
                        this.flag);
                break;

        }
        return Unit.INSTANCE;
    }
}

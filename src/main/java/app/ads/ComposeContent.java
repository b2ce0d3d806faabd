/*
 * Two-argument composable callback whose behaviour is fixed by the constructor that built it. Mode
 * 0 draws MainActivity's themed root content around a navigation network watcher, and mode 1 draws
 * a single text chip. The three shared fields hold different things per mode, and invoke casts
 * them back to match.
 */
package app.ads;

import app.conversation.shortcut.ShortcutComposablesKt;
import app.core.UnitValue;
import app.fn.OneArgFunction;
import app.fn.TwoArgFunction;
import app.navigation2.NavigationNetworkWatcher;
import app.theme.ThemeColors;
import app.uilambda.ComposableLambdas;
import app.uiruntime.ChangedFlags;
import app.uiruntime.UiComposer;
import app.uiruntime.UiComposerImpl;
import com.talvono.ai.MainActivity;

public final class ComposeContent implements TwoArgFunction {

    public final int mode;

    public final Object viewModel;

    public final boolean enabled;

    public final Object dialogState;

    public ComposeContent(boolean enabled, NavigationNetworkWatcher navigationWatcher, MainActivity activity) {
        this.mode = 0;
        this.enabled = enabled;
        this.viewModel = navigationWatcher;
        this.dialogState = activity;
    }

    /**
     * Sets mode 1 and stores the chip text, selection state and click callback in the shared
     * fields that invoke reads for that mode.
     */
    public ComposeContent(String chipText, boolean selected, OneArgFunction onClick, int index) {
        this.mode = 1;
        this.viewModel = chipText;
        this.enabled = selected;
        this.dialogState = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                NavigationNetworkWatcher navigationWatcher = (NavigationNetworkWatcher) viewModel;
                MainActivity activity = (MainActivity) dialogState;
                UiComposer $composer = (UiComposer) p1;
                int $changed = ((Integer) p2).intValue();

                int stability = MainActivity.stability;
                // skipping is false only when the low two bits of $changed are exactly 2. For
                // example, $changed 2 gives skipping false and flag 0, while $changed 7 gives
                // skipping true and flag 1.
                boolean skipping = ($changed & 3) != 2;
                int flag = ($changed & 1);
                UiComposerImpl it = (UiComposerImpl) $composer;
                if (it.shouldExecute(flag, skipping)) {

                    ThemeColors.ThemedSurface(enabled, ComposableLambdas.create(-658968, new ContentLambda(0, navigationWatcher, activity), it), it, 384);
                } else {

                    // When the body is not run, the group must still be closed by skipping to its
                    // end so the composition stays balanced.
                    it.skipToGroupEnd();
                }

                return UnitValue.INSTANCE;
            default:
                String chipText = (String) viewModel;
                OneArgFunction onClick = (OneArgFunction) dialogState;
                UiComposer chipComposer = (UiComposer) p1;

                ShortcutComposablesKt.TextChip(chipText, enabled, onClick, chipComposer, ChangedFlags.update(1));

                return UnitValue.INSTANCE;
        }
    }
}

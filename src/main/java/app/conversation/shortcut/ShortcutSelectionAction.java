/*
 * Click handler for a writing requirement: it records the chosen requirement in a shared state
 * holder, then builds a prompt from the context, writing type and argument map and passes it to
 * the result callback.
 */
package app.conversation.shortcut;

import android.content.Context;

import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement;
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType;
import com.talvono.ai.feature.conversation.ui.userinput.UserInputKt;
import core.Unit;
import functions.Function0;
import functions.Function1;
import runtime.MutableState;

import java.util.Map;

public final class ShortcutSelectionAction implements Function0 {
    public final Map arguments;
    public final Context context;
    public final MutableState selectedState;
    public final ShortcutWritingRequirement requirement;
    public final Function1 onResult;
    public final ShortcutWritingType writingType;

    public ShortcutSelectionAction(ShortcutWritingRequirement shortcutWritingRequirement, Function1 onResult, Context context, ShortcutWritingType shortcutWritingType, Map map, MutableState selectedState) {
        this.requirement = shortcutWritingRequirement;
        this.onResult = onResult;
        this.context = context;
        this.writingType = shortcutWritingType;
        this.arguments = map;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        // Updating the state first means anything reading selectedState during onResult already
        // sees the new requirement.
        this.selectedState.setValue(this.requirement);
        ShortcutWritingType shortcutWritingType = this.writingType;
        Map map = this.arguments;
        // The map reference is passed, not copied, so the prompt reflects its contents at click
        // time.
        this.onResult.invoke(UserInputKt.buildShortcutWritingPrompt(this.context, shortcutWritingType, map));
        return Unit.INSTANCE;
    }
}

/*
 * Replays LazyGrid.toggle with the captured enabled flag, callback, modifier, checked flag and
 * colors. The last constructor argument is not stored, so invoke always passes
 * ChangedFlags.update(1) rather than any captured flags.
 */
package app.ui.screen;

import core.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

public final class ToggleLambda implements functions.Function2 {
	public final boolean enabled;
	public final functions.Function1 onToggle;
	public final ui.UiModifier modifier;
	public final boolean checked;
	public final ToggleColors state;

	public ToggleLambda(boolean enabled, functions.Function1 onToggle, ui.UiModifier modifier, boolean checked, ToggleColors state, int meaningless) {
		this.enabled = enabled;
		this.onToggle = onToggle;
		this.modifier = modifier;
		this.checked = checked;
		this.state = state;
	}

	@Override
	public final Object invoke(Object composer, Object nf) {
		int changed = ChangedFlags.update(1);
		LazyGrid.toggle(this.enabled, this.onToggle, this.modifier, this.checked, this.state, (Composer) composer, changed);
		return Unit.INSTANCE;
	}

}

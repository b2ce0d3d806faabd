/*
 * Captures the arguments of one composable call so it can be run again later as a two-argument
 * function. invoke takes the composer as its first argument and ignores the second. It recomputes
 * the change flags and passes every stored value to androidx.compose.material3.a_2.c in
 * constructor order, then returns Unit.
 */
package app.ui.screen;

import core.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

public final class ActionLambda implements functions.Function2 {
	public final functions.Function0 action;
	public final ui.UiModifier modifier;
	public final graphics.OutlineShape shape;
	public final long containerColor;
	public final long contentColor;
	public final ItemColors colors;
	/**
	 * These are the change bits captured from the original call. invoke forces bit 0 on before
	 * passing them through ChangedFlags.update.
	 */
	public final int flags;

	public ActionLambda(functions.Function0 action, ui.UiModifier modifier, graphics.OutlineShape shape, long containerColor, long contentColor, ItemColors colors, int flags) {
		this.action = action;
		this.modifier = modifier;
		this.shape = shape;
		this.containerColor = containerColor;
		this.contentColor = contentColor;
		this.colors = colors;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composer, Object nf) {
		int changed = ChangedFlags.update(this.flags | 1);
		androidx.compose.material3.a_2.c(this.action, this.modifier, this.shape, this.containerColor
										, this.contentColor, this.colors, (Composer) composer, changed);
		return Unit.INSTANCE;
	}

}

/*
 * Replays a call to androidx.compose.material3.a_2.d with the captured action, insets, width,
 * modifier, shape, colors and item colors. Two change-flag words are recomputed each time it is
 * invoked with a composer, and the second invoke argument is ignored.
 */
package app.ui.screen;

import core.Unit;
import runtime.ChangedFlags;
import runtime.Composer;
import tokens.BarTokens;

public final class SurfaceLambda implements functions.Function2 {
	public final functions.Function0 action;
	public final inset.WindowInsets insets;
	public final float width;
	public final ui.UiModifier modifier;
	public final graphics.OutlineShape shape;
	public final long containerColor;
	public final long contentColor;
	public final ItemColors type;
	public final int flags;
	public final int extraFlags;

	/**
	 * insets1 is stored as insets and flags2 as extraFlags. invoke passes the fields back in
	 * constructor order.
	 */
	public SurfaceLambda(functions.Function0 action, inset.WindowInsets insets1, float width, ui.UiModifier modifier, graphics.OutlineShape shape, long containerColor, long contentColor, ItemColors type, int flags, int flags2) {
		float f = BarTokens.height;
		this.action = action;
		this.insets = insets1;
		this.width = width;
		this.modifier = modifier;
		this.shape = shape;
		this.containerColor = containerColor;
		this.contentColor = contentColor;
		this.type = type;
		this.flags = flags;
		this.extraFlags = flags2;
	}

	@Override
	public final Object invoke(Object composable, Object nf) {
		float f = BarTokens.height;
		Composer composer = (runtime.Composer)composable;
		int changed = ChangedFlags.update(this.flags | 1);
		// Only the first word has bit 0 forced on before ChangedFlags.update. extraFlags goes
		// through unchanged.
		int extraChanged = ChangedFlags.update(this.extraFlags);
		androidx.compose.material3.a_2.d(this.action, this.insets, this.width, this.modifier
										, this.shape, this.containerColor, this.contentColor, this.type
										, composer, changed, extraChanged);
		return Unit.INSTANCE;
	}

}

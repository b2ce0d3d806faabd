/*
 * Captures every argument of an EmojiHelper.alertDialog call so it can be replayed as a
 * two-argument function. invoke casts its first argument to the composer and ignores the second.
 * It then forwards the thirteen stored values in constructor order, followed by the composer and
 * two change-flag words.
 */
package app.ui.screen;

import core.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

public final class ScaffoldLambda implements functions.Function2 {
	public final functions.Function0 action;
	public final androidx.compose.runtime.internal.a_2 content;
	public final ui.UiModifier modifier;
	public final functions.Function2 leading;
	public final functions.Function2 title;
	public final functions.Function2 subtitle;
	public final graphics.OutlineShape shape;
	public final long containerColor;
	public final long contentColor;
	public final long borderColor;
	public final long disabledColor;
	public final float elevation;
	public final text.TextStyling textStyle;
	public final int flags;
	/**
	 * This is the second change-flag word. Unlike flags, it goes through ChangedFlags.update
	 * without bit 0 forced on.
	 */
	public final int extraFlags;

	/**
	 * lambda2 to lambda4 become leading, title and subtitle. color to color4 become
	 * containerColor, contentColor, borderColor and disabledColor. invoke passes them back to
	 * alertDialog in the same order.
	 */
	public ScaffoldLambda(functions.Function0 action, androidx.compose.runtime.internal.a_2 content, ui.UiModifier modifier, functions.Function2 lambda2, functions.Function2 lambda3, functions.Function2 lambda4, graphics.OutlineShape shape, long color, long color2, long color3, long color4, float elevation, text.TextStyling textStyle, int flags, int flags2) {
		this.action = action;
		this.content = content;
		this.modifier = modifier;
		this.leading = lambda2;
		this.title = lambda3;
		this.subtitle = lambda4;
		this.shape = shape;
		this.containerColor = color;
		this.contentColor = color2;
		this.borderColor = color3;
		this.disabledColor = color4;
		this.elevation = elevation;
		this.textStyle = textStyle;
		this.flags = flags;
		this.extraFlags = flags2;
	}

	@Override
	public final Object invoke(Object composable, Object nf) {
		Composer composer = (runtime.Composer)composable;
		int n = ChangedFlags.update(this.flags | 1);
		int changed = ChangedFlags.update(this.extraFlags);
		EmojiHelper.alertDialog(this.action, this.content, this.modifier, this.leading
										, this.title, this.subtitle, this.shape, this.containerColor, this.contentColor
										, this.borderColor, this.disabledColor, this.elevation, this.textStyle, composer, n
										, changed);
		return Unit.INSTANCE;
	}

}

/*
 * A composable body that wraps the overlay and trailing lambdas in a remembered composable lambda.
 * It then draws EmojiHelper.dialogContent with that lambda, the stored content, header, shape and
 * colors, and a text color read from DialogTokens. When the composer says the body need not run,
 * it calls skipToGroupEnd instead.
 */
package app.ui.screen;

import core.Unit;
import runtime.ComposerImpl;
import tokens.DialogTokens;

public final class ThemedLambda implements functions.Function2 {
	public final functions.Function2 content;
	public final functions.Function2 header;
	public final graphics.OutlineShape shape;
	public final long color;
	public final float elevation;
	public final long borderColor;
	public final long focusColor;
	public final long backgroundColor;
	public final androidx.compose.runtime.internal.a_2 overlay;
	public final functions.Function2 trailing;

	public ThemedLambda(functions.Function2 lambda, functions.Function2 header, graphics.OutlineShape shape, long color, float elevation, long color2, long color3, long color4, androidx.compose.runtime.internal.a_2 extra, functions.Function2 lambda3) {
		this.content = lambda;
		this.header = header;
		this.shape = shape;
		this.color = color;
		this.elevation = elevation;
		this.borderColor = color2;
		this.focusColor = color3;
		this.backgroundColor = color4;
		this.overlay = extra;
		this.trailing = lambda3;
	}

	@Override
    public final Object invoke(Object composable, Object customizeTier) {
		androidx.compose.runtime.internal.a_2 content;
		ComposerImpl composer = (runtime.ComposerImpl) ((runtime.Composer) composable);
		int changed = ((Integer) customizeTier).intValue();
		// The decision uses bit 0 of changed and whether its low two bits differ from 2. For
		// example, changed = 2 gives a first argument of 0 and a second argument of false.
		if(composer.shouldExecute(changed & 1, ((changed & 3) != 2))) {
			// The fixed key 1367541877 is passed with a DatabaseHolder of kind 0 built from
			// overlay and trailing.
			content = lambdas.ComposableLambdas.remember(1367541877, new DatabaseHolder(this.overlay, this.trailing, 0), (runtime.Composer) composer);
			long textColor = ColorPalettes.currentFromToken(DialogTokens.textColor, (runtime.Composer) composer);
			// The second argument is null, and the last argument is the constant 6 rather than a
			// value derived from changed.
			EmojiHelper.dialogContent(content, null, this.content, this.header, this.shape, this.color, this.elevation, textColor, this.borderColor, this.focusColor, this.backgroundColor, (runtime.Composer) composer, 6);
		} else {
			composer.skipToGroupEnd();
		}
        return Unit.INSTANCE;
    }

}

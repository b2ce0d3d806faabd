/*
 * Resolves a ShapeKeyTokens value to an outline shape for the current composition. The ShapeSet is
 * read from the LocalShapes composition local, and the token's ordinal picks one of three things:
 * a stored shape, a fixed shape, or a copy of a stored shape with some corners replaced by
 * CornerDefaults.zero.
 */
package app.ui.screen;

import androidx.compose.material3.tokens.ShapeKeyTokens;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.LocalKey;
import shapes.CornerOutline;
import shapes.CornerSizing;

import kotlin.NoWhenBranchMatchedException;

public abstract class ShapeTokensKt {
	public static final LocalKey LocalShapes;

	static {
		LocalShapes = new LocalKey(new app.db.query.DefaultValueFactory(21));
	}

	public static final graphics.OutlineShape shape(ShapeKeyTokens name, Composer composer) {
		ShapeSet localShapes = (ShapeSet)((ComposerImpl) composer).consume(ShapeTokensKt.LocalShapes);
		// Dispatch uses the ordinal, so reordering the ShapeKeyTokens constants changes which
		// shape each token gets. An ordinal above 14 throws NoWhenBranchMatchedException.
		switch(name.ordinal()) {
			case 0:
				return localShapes.extraExtraLarge;
			case 1:
				return localShapes.extraLarge;
			case 2:
				return localShapes.extraLargeIncreased;
			case 3:
				return top(localShapes.extraLarge);
			case 4:
				return localShapes.extraSmall;
			case 5:
				return top(localShapes.extraSmall);
			case 6:
				return shapes.RoundShapes.full;
			case 7:
				return localShapes.large;
			case 8:
				// In each copy call, the trailing integer has one bit set for each null corner
				// argument. Here 6 marks the second and third arguments, in case 10 it is 9 for
				// the first and fourth, and in top it is 3 for the first two.
				return CornerOutline.copy(localShapes.large, CornerDefaults.zero, null, null, CornerDefaults.zero, 6);
			case 9:
				return localShapes.largeIncreased;
			case 10:
				return CornerOutline.copy(localShapes.large, null, CornerDefaults.zero, CornerDefaults.zero, null, 9);
			case 11:
				return top(localShapes.large);
			case 12:
				return localShapes.medium;
			case 13:
				return graphics.RectangleOutline.shape;
			case 14:
				return localShapes.small;
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	// Keeps the top corners and squares off the bottom ones.
	public static CornerOutline top(CornerOutline shape) {
		CornerSizing zero;
		return CornerOutline.copy(shape, null, null, zero = CornerDefaults.zero, zero, 3);
	}

}

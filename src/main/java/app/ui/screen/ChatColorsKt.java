/*
 * Supplies the toggle color set for the palette that is current in the composition. The palette is
 * read through ColorPalettes.LocalPalette, and the ToggleColors built from ToggleTokens is stored
 * on that palette, so later calls that see the same palette get the same object back.
 */
package app.ui.screen;

import graphics.TimeMillis;
import runtime.ComposerImpl;
import runtime.LocalKey;
import tokens.ToggleTokens;

public abstract class ChatColorsKt {
	public static final float spacing = 2;
	public static ToggleColors colorScheme(runtime.Composer composer) {
		LocalKey colorScheme = ColorPalettes.LocalPalette;
		ColorPalette colorScheme2 = (ColorPalette) ((ComposerImpl) composer).consume(colorScheme);
		// The colors are built only while the palette's toggleColorsCache is null, and they are
		// assigned to it in the same expression. Of the thirteen entries, three are fully
		// transparent. The disabled entries apply disabledAlpha or disabledUnselectedAlpha to the
		// matching token color.
		return colorScheme2.toggleColorsCache == null ? (colorScheme2.toggleColorsCache = new ToggleColors(ColorPalettes.fromToken(colorScheme2, ToggleTokens.selectedContainerColor), TimeMillis.transparent, ColorPalettes.fromToken(colorScheme2, ToggleTokens.selectedIconColor), TimeMillis.transparent, TimeMillis.withAlpha(ToggleTokens.disabledAlpha, ColorPalettes.fromToken(colorScheme2, ToggleTokens.disabledColor)), TimeMillis.transparent, TimeMillis.withAlpha(ToggleTokens.disabledAlpha, ColorPalettes.fromToken(colorScheme2, ToggleTokens.disabledColor)), ColorPalettes.fromToken(colorScheme2, ToggleTokens.selectedIconColor), ColorPalettes.fromToken(colorScheme2, ToggleTokens.errorColor), TimeMillis.withAlpha(ToggleTokens.disabledAlpha, ColorPalettes.fromToken(colorScheme2, ToggleTokens.disabledColor)), TimeMillis.withAlpha(ToggleTokens.disabledUnselectedAlpha, ColorPalettes.fromToken(colorScheme2, ToggleTokens.disabledUnselectedColor)), TimeMillis.withAlpha(ToggleTokens.disabledAlpha, ColorPalettes.fromToken(colorScheme2, ToggleTokens.disabledColor)), ColorPalettes.fromToken(colorScheme2, ToggleTokens.unselectedOutlineColor))) : colorScheme2.toggleColorsCache;
	}

}

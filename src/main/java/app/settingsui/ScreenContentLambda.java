/*
 * Compose slot content chosen by $arity, using index as a resource id. Arities 0 and 1 show the
 * string resource in primaryTextStyle and arity 2 shows it in secondaryTextStyle, both colored
 * with the scheme's contentColor. Any other arity draws the painter resource as an icon of size
 * 28. Every branch skips its group when the composer allows.
 */
package app.settingsui;

import collections.CollectionUtils;

import converter.LabelComparator;

import graphics.TimeMillis;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.SizeModifiers;

import painting.Painter;

import resources.FragmentResults;

import runtime.Composer;
import runtime.ComposerImpl;

import screen.ColorScheme;
import screen.ColorSchemeKt;
import screen.IconKt;
import screen.TextKt;
import screen.Typography;
import screen.TypographyKt;

import ui.ModifierCompanion;

public final class ScreenContentLambda implements Function2 {
	public final int $arity;
	public final int index;

	/**
	 * Arguments are stored crosswise: the first becomes index and the second $arity, so new
	 * ScreenContentLambda(id, 2) draws id as secondary text.
	 */
	public ScreenContentLambda(int i2, int i3) {
		this.$arity = i3;
		this.index = i2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.$arity) {
			case 0: {
				Composer composer = (Composer) obj;
				int changed = (Integer) obj2;
				// Example: changed = 2 gives shouldRender false; changed = 3 gives true and passes
				// 1 as the first shouldExecute argument.
				boolean shouldRender = (changed & 3) != 2;
				ComposerImpl composerImpl = (ComposerImpl) composer;
				if (composerImpl.shouldExecute(changed & 1, shouldRender)) {
					String string = FragmentResults.stringResource(this.index, composerImpl);
					// consume reads the current value of the composition local, so the style and
					// color follow whatever typography and color scheme enclose this content.
					LabelComparator style = ((Typography) composerImpl.consume(TypographyKt.LocalTypography)).primaryTextStyle;
					TextKt.Text(string, null, ((ColorScheme) composerImpl.consume(ColorSchemeKt.LocalColorScheme)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composerImpl, 0, 0, 131066);
				} else {
					// On skip, nothing is read or emitted and the group's earlier output is kept.
					composerImpl.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 1: {
				Composer composer2 = (Composer) obj;
				int changed2 = (Integer) obj2;
				boolean shouldRender2 = (changed2 & 3) != 2;
				ComposerImpl composerImpl2 = (ComposerImpl) composer2;
				if (composerImpl2.shouldExecute(changed2 & 1, shouldRender2)) {
					String string2 = FragmentResults.stringResource(this.index, composerImpl2);
					LabelComparator style2 = ((Typography) composerImpl2.consume(TypographyKt.LocalTypography)).primaryTextStyle;
					TextKt.Text(string2, null, ((ColorScheme) composerImpl2.consume(ColorSchemeKt.LocalColorScheme)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style2, composerImpl2, 0, 0, 131066);
				} else {
					composerImpl2.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 2: {
				Composer composer3 = (Composer) obj;
				int changed3 = (Integer) obj2;
				boolean shouldRender3 = (changed3 & 3) != 2;
				ComposerImpl composerImpl3 = (ComposerImpl) composer3;
				if (composerImpl3.shouldExecute(changed3 & 1, shouldRender3)) {
					String string3 = FragmentResults.stringResource(this.index, composerImpl3);
					// Only the style differs from arities 0 and 1, which are otherwise identical.
					LabelComparator style3 = ((Typography) composerImpl3.consume(TypographyKt.LocalTypography)).secondaryTextStyle;
					TextKt.Text(string3, null, ((ColorScheme) composerImpl3.consume(ColorSchemeKt.LocalColorScheme)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style3, composerImpl3, 0, 0, 131066);
				} else {
					composerImpl3.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			default: {
				Composer composer4 = (Composer) obj;
				int changed4 = (Integer) obj2;
				boolean shouldRender4 = (changed4 & 3) != 2;
				ComposerImpl composerImpl4 = (ComposerImpl) composer4;
				if (composerImpl4.shouldExecute(changed4 & 1, shouldRender4)) {
					Painter painter = CollectionUtils.painterResource(this.index, 0, composerImpl4);
					long tint = TimeMillis.defaultTint;
					// The modifier sets a size of 28 on the bare ModifierCompanion, and the tint
					// is the shared TimeMillis.defaultTint value.
					IconKt.Icon(painter, null, SizeModifiers.size(ModifierCompanion.INSTANCE, 28), tint, composerImpl4, 3512, 0);
				} else {
					composerImpl4.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
		}
	}
}

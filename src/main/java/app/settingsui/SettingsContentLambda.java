/*
 * Replays a SettingsItemKt.SettingsItemCard call: the constructor captures its six arguments and
 * two flag ints, and invoke passes them back with the Composer it receives, returning Unit.
 */
package app.settingsui;

import converter.StyledText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import painting.Painter;

import runtime.ChangedFlags;
import runtime.Composer;

public final class SettingsContentLambda implements Function2 {
	public final Painter $navigator;
	public final StyledText $viewModel;
	public final String $title;
	public final boolean $enabled;
	public final boolean $checked;
	public final Function0 $onDismiss;
	public final int $changed1;
	public final int $changed;

	/**
	 * The parameter order matches SettingsItemCard's, and the fields are forwarded by position.
	 */
	public SettingsContentLambda(Painter navigator, StyledText viewModel, String title, boolean enabled, boolean checked, Function0 onDismiss, int changed1, int changed) {
		this.$navigator = navigator;
		this.$viewModel = viewModel;
		this.$title = title;
		this.$enabled = enabled;
		this.$checked = checked;
		this.$onDismiss = onDismiss;
		this.$changed1 = changed1;
		this.$changed = changed;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Integer) obj2).getClass();
		// Bit 0 is forced on before ChangedFlags.updateChangedFlags, so $changed1 = 6 passes 7,
		// while $changed goes through unchanged as the last argument.
		int changedFlags = ChangedFlags.updateChangedFlags(this.$changed1 | 1);
		SettingsItemKt.SettingsItemCard(this.$navigator, this.$viewModel, this.$title, this.$enabled, this.$checked, this.$onDismiss, composer, changedFlags, this.$changed);
		return Unit.INSTANCE;
	}
}

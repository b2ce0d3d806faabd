/*
 * Boolean callback for two screens: when the new value is false, variant 0 clears the flag through
 * SettingsScreenKt.setFlag and any other variant through ConversationScreenKt.setFlag, and
 * toggleState is then set to false; a true value changes nothing.
 */
package app.settingsui;

import com.talvono.ai.feature.conversation.ConversationScreenKt;
import com.talvono.ai.feature.settings.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.MutableState;

public final class ToggleLambda implements Function1 {
	public final int $changed;
	public final MutableState settings;
	public final MutableState toggleState;

	public ToggleLambda(MutableState mutableState, MutableState mutableState2, int variant) {
		this.$changed = variant;
		this.settings = mutableState;
		this.toggleState = mutableState2;
	}

	@Override
	public final Object invoke(Object obj) {
		int variant = this.$changed;
		((Boolean) obj).booleanValue();
		Unit unit = Unit.INSTANCE;
		// The unboxing just above throws for a null or non-Boolean argument before either branch
		// runs.
		switch (variant) {
			case 0:
				if (!((Boolean) obj).booleanValue()) {
					SettingsScreenKt.setFlag(this.settings, false);
					this.toggleState.setValue(Boolean.FALSE);
				}
				return unit;
			default:
				if (!((Boolean) obj).booleanValue()) {
					ConversationScreenKt.setFlag(this.settings, false);
					this.toggleState.setValue(Boolean.FALSE);
				}
				return unit;
		}
	}
}

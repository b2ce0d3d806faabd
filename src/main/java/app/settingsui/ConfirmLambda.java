/*
 * Confirm callback with two variants: variant 0 calls onConfirm with null and then sets the state
 * false, while any other variant sets the state false first and then passes Boolean.FALSE.
 */
package app.settingsui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import runtime.MutableState;

public final class ConfirmLambda implements Function0 {
	public final int $changed;
	public final Function1 $onConfirm;
	public final MutableState $state;

	/**
	 * The int argument is stored as $changed and only selects the branch.
	 */
	public ConfirmLambda(Function1 function1, MutableState mutableState, int variant) {
		this.$changed = variant;
		this.$onConfirm = function1;
		this.$state = mutableState;
	}

	@Override
	public final Object invoke() {
		int variant = this.$changed;
		Unit unit = Unit.INSTANCE;
		switch (variant) {
			case 0:
				this.$onConfirm.invoke(null);
				this.$state.setValue(Boolean.FALSE);
				return unit;
			default:
				this.$state.setValue(Boolean.FALSE);
				this.$onConfirm.invoke(Boolean.FALSE);
				return unit;
		}
	}
}

/*
 * Click handler whose $changed picks the event name: 0 logs "click_get_more_settings_ad", and any
 * other value logs "click_get_more_homepage_ad".
 */
package app.settingsui;

import app.analytics.UserPropertyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class AnalyticsLambda implements Function0 {
	public final int $changed;
	public final UserPropertyHelper $analytics;
	public final Function1 $onNavigate;
	public final MutableState $state;

	/**
	 * The int argument becomes $changed and is read only to pick the branch in invoke.
	 */
	public AnalyticsLambda(UserPropertyHelper userPropertyHelper, Function1 function1, MutableState mutableState, int variant) {
		this.$changed = variant;
		this.$analytics = userPropertyHelper;
		this.$onNavigate = function1;
		this.$state = mutableState;
	}

	@Override
	public final Object invoke() {
		int variant = this.$changed;
		switch (variant) {
			case 0:
				this.$analytics.logEvent("click_get_more_settings_ad");
				// Both branches then, in this order, set the captured state to false and pass
				// "explanation" to the navigation callback, returning Unit.
				this.$state.setValue(Boolean.FALSE);
				this.$onNavigate.invoke("explanation");
				break;
			default:
				this.$analytics.logEvent("click_get_more_homepage_ad");
				this.$state.setValue(Boolean.FALSE);
				this.$onNavigate.invoke("explanation");
				break;
		}
		return Unit.INSTANCE;
	}
}

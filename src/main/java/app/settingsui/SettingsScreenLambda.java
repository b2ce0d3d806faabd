/*
 * Replays a SettingsScreenKt.SettingsScreen call: the constructor stores nineteen arguments and
 * two flag ints, and invoke hands them back in the same order with the Composer it is given,
 * returning Unit.
 */
package app.settingsui;

import adscreen.AdNavigator;
import adscreen.UiEvents;
import adscreen.ViewState;

import ads.AdState;

import app.analytics.UserPropertyHelper;

import com.talvono.ai.core.model.data.DarkThemeConfig;
import com.talvono.ai.feature.settings.SettingsScreenKt;
import com.talvono.ai.third.ad.AdViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlags;
import runtime.Composer;

import ui.Modifier;

public final class SettingsScreenLambda implements Function2 {
	public final UserPropertyHelper analytics;
	public final SettingsViewModel navigator;
	public final Function0 onCancel;
	public final Function0 onAccept;
	public final Function0 onReset;
	public final Modifier settingsState;
	public final DarkThemeConfig darkTheme;
	public final Function1 onThemeChange;
	public final Function1 onHighContrastChanged;
	public final boolean showAds;
	public final Function0 onAdLoaded;
	public final AdState adState;
	public final Function0 onAdClicked;
	public final AdViewModel adManager;
	public final AdNavigator adNavigator;
	public final ViewState viewState;
	public final UiEvents uiEvents;
	public final Function0 onBack;
	public final Function0 onRetry;
	public final int $changed;
	public final int $changed1;

	/**
	 * The parameters follow SettingsScreen's order one for one; several share the types Function0
	 * or Function1, so swapping two of them compiles but wires the wrong callback.
	 */
	public SettingsScreenLambda(UserPropertyHelper analytics2, SettingsViewModel navigator2, Function0 onCancel2, Function0 onAccept2, Function0 onReset2, Modifier settingsState2, DarkThemeConfig darkThemeConfig, Function1 onThemeChange2, Function1 onHighContrastChanged2, boolean showAds2, Function0 onAdLoaded2, AdState adState2, Function0 onAdClicked2, AdViewModel adManager2, AdNavigator adNavigator2, ViewState viewState2, UiEvents uiEvents2, Function0 onBack2, Function0 onRetry2, int changedFlags, int changedFlags2) {
		this.analytics = analytics2;
		this.navigator = navigator2;
		this.onCancel = onCancel2;
		this.onAccept = onAccept2;
		this.onReset = onReset2;
		this.settingsState = settingsState2;
		this.darkTheme = darkThemeConfig;
		this.onThemeChange = onThemeChange2;
		this.onHighContrastChanged = onHighContrastChanged2;
		this.showAds = showAds2;
		this.onAdLoaded = onAdLoaded2;
		this.adState = adState2;
		this.onAdClicked = onAdClicked2;
		this.adManager = adManager2;
		this.adNavigator = adNavigator2;
		this.viewState = viewState2;
		this.uiEvents = uiEvents2;
		this.onBack = onBack2;
		this.onRetry = onRetry2;
		// changedFlags becomes $changed and changedFlags2 becomes $changed1, and invoke uses them
		// as the first and second flag words respectively.
		this.$changed = changedFlags;
		this.$changed1 = changedFlags2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// The cast fails unless the first argument is a Composer.
		Composer composer = (Composer) obj;
		((Integer) obj2).getClass();
		// Only the first word gets bit 0 set before updateChangedFlags: $changed = 4 passes 5,
		// while $changed1 = 4 passes 4.
		int changed = ChangedFlags.updateChangedFlags(this.$changed | 1);
		int changed1 = ChangedFlags.updateChangedFlags(this.$changed1);
		// Arguments are forwarded by position, so adding a parameter to SettingsScreen means
		// adding a field, a constructor parameter and an argument here, all in matching positions.
		SettingsScreenKt.SettingsScreen(this.analytics, this.navigator, this.onCancel, this.onAccept, this.onReset, this.settingsState, this.darkTheme, this.onThemeChange, this.onHighContrastChanged, this.showAds, this.onAdLoaded, this.adState, this.onAdClicked, this.adManager, this.adNavigator, this.viewState, this.uiEvents, this.onBack, this.onRetry, composer, changed, changed1);
		return Unit.INSTANCE;
	}
}

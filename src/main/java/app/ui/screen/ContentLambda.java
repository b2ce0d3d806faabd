/*
 * Holds four captured arguments plus change flags, and replays one of twelve branches, picked by
 * caseId, when it is invoked with a composer. invoke ignores its second argument and hands the
 * composer to render. render casts the four slots to whatever types the chosen target expects and
 * forwards them. A constructor and the matching render branch must therefore agree on what each
 * slot holds. If they disagree, the error shows up only as a ClassCastException when the lambda
 * runs.
 */
package app.ui.screen;

import app.analytics.UserPropertyHelper;
import com.talvono.ai.core.database.model.MessageEntity;
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType;
import com.talvono.ai.feature.conversation.ui.userinput.UserInputKt;
import com.talvono.ai.feature.settings.library.LicensesScreenKt;
import core.Unit;
import message.MessageComposablesKt;
import runtime.ChangedFlags;
import runtime.Composer;
import runtime.MutableState;
import scope.LayoutScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ContentLambda implements functions.Function2 {
	// Selects which composable this lambda renders.
	public final int caseId;
	/**
	 * The four slots are untyped and their meaning depends on caseId. For example, with caseId 5
	 * first holds the tooltip action, while with caseId 11 it holds the dropdown state.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;
	public final int flags;

	/**
	 * This general constructor takes its parameters in the order first, third, second, fourth.
	 * That is the order in which most render branches pass the slots to their target.
	 */
	public ContentLambda(Object first, Object third, Object second, Object fourth, int flags, int caseId) {
		this.caseId = caseId;
		this.first = first;
		this.third = third;
		this.second = second;
		this.fourth = fourth;
		this.flags = flags;
	}

	/**
	 * Sets caseId 2, whose render branch passes first, second, third, fourth to loginStatement in
	 * that order.
	 */
	public ContentLambda(androidx.compose.material3.p_2 contentPadding, MutableState launchLoginStatement, ui.UiModifier messageId, androidx.compose.runtime.internal.a_2 onLoginStatement, int flags) {
		this.caseId = 2;
		this.first = contentPadding;
		this.second = launchLoginStatement;
		this.third = messageId;
		this.fourth = onLoginStatement;
		this.flags = flags;
	}

	/**
	 * Sets caseId 7. render calls h on the lambda stored in fourth with first, third and second,
	 * so windowSize, launchSetting and contentHeight are passed in that order.
	 */
	public ContentLambda(androidx.compose.runtime.internal.a_2 onSetting, Object windowSize, Object launchSetting, Object contentHeight, int flags) {
		this.caseId = 7;
		this.fourth = onSetting;
		this.first = windowSize;
		this.third = launchSetting;
		this.second = contentHeight;
		this.flags = flags;
	}

	/**
	 * Sets caseId 5. render passes third, second, fourth, first to userInputOptions, which
	 * restores this constructor's order of modifier, context, tab, tooltip.
	 */
	public ContentLambda(ui.UiModifier modifier, UserPropertyHelper context, functions.Function1 tab, functions.Function0 tooltip, int flags) {
		this.caseId = 5;
		this.third = modifier;
		this.second = context;
		this.fourth = tab;
		this.first = tooltip;
		this.flags = flags;
	}

	/**
	 * Sets caseId 11. Neither switch has a label for 11, so the default branches handle it,
	 * passing modifier, dropdownState, onExpandedChange and content to dropdownBox.
	 */
	public ContentLambda(ui.UiModifier modifier, dropdown.DropdownState dropdownState, functions.Function1 onExpandedChange, androidx.compose.runtime.internal.a_2 content, int flags) {
		this.caseId = 11;
		this.third = modifier;
		this.first = dropdownState;
		this.second = onExpandedChange;
		this.fourth = content;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composable, Object nf) {
		// Every branch makes the same call, so caseId matters only inside render. nf must be an
		// Integer for the cast to succeed, but render never reads it.
		switch (caseId) {
			case 0:
				render((Composer) composable, (Integer) nf);
				break;
			case 1:
				render((Composer) composable, (Integer) nf);
				break;
			case 2:
				render((Composer) composable, (Integer) nf);
				break;
			case 3:
				render((Composer) composable, (Integer) nf);
				break;
			case 4:
				render((Composer) composable, (Integer) nf);
				break;
			case 5:
				render((Composer) composable, (Integer) nf);
				break;
			case 6:
				render((Composer) composable, (Integer) nf);
				break;
			case 7:
				render((Composer) composable, (Integer) nf);
				break;
			case 8:
				render((Composer) composable, (Integer) nf);
				break;
			case 9:
				render((Composer) composable, (Integer) nf);
				break;
			case 10:
				render((Composer) composable, (Integer) nf);
				break;
			default:
				render((Composer) composable, (Integer) nf);
				break;
		}
		return Unit.INSTANCE;
	}

	public final void render(Composer composer, Integer _unused_) {
		int changed;
		// The order of the branches here does not matter. Any caseId outside 0 to 10, including
		// 11, reaches default.
		switch (this.caseId) {
			case 0:
				changed = ChangedFlags.update(this.flags | 1);
				EmojiHelper.dialogButton((functions.Function0) this.first, (ui.UiModifier) this.third, (text.TextStyling) this.second, (androidx.compose.runtime.internal.a_2) this.fourth, composer, changed);
				break;

			case 1:
				changed = ChangedFlags.update(this.flags | 1);
				MessageComposablesKt.modelMessageContent((MessageEntity) this.first, (ui.UiModifier) this.third, (functions.Function2) this.second, (functions.Function2) this.fourth, composer, changed);
				break;

			case 2:
				changed = ChangedFlags.update(this.flags | 1);
				login.LoginStatementKt.loginStatement((androidx.compose.material3.p_2) this.first, (MutableState) this.second, (ui.UiModifier) this.third, (androidx.compose.runtime.internal.a_2) this.fourth, composer, changed);
				break;

			case 3:
				changed = ChangedFlags.update(this.flags | 1);
				options.OptionListKt.optionList((LayoutScope) this.first, (List) this.third, (String) this.second, (functions.Function1) this.fourth, composer, changed);
				break;

			case 9:
				changed = ChangedFlags.update(this.flags | 1);
				observers.LifecycleEffectsKt.observeLifecycle((Boolean) this.first, this.third, (androidx.lifecycle.v_2) this.second, (functions.Function1) this.fourth, composer, changed);
				break;

			case 10:
				changed = ChangedFlags.update(this.flags | 1);
				screen.ScreenContentKt.screenContent((screen.ScreenState) this.first, (ui.UiModifier) this.third, (functions.Function1) this.second, (functions.Function1) this.fourth, composer, changed);
				break;

			default:
				changed = ChangedFlags.update(this.flags | 1);
				dropdown.DropdownKt.dropdownBox((ui.UiModifier) this.third, (dropdown.DropdownState) this.first, (functions.Function1) this.second, (androidx.compose.runtime.internal.a_2) this.fourth, composer, changed);
				break;

			// The first slot must be an actual ArrayList here, not just any List.
			case 8:
				changed = ChangedFlags.update(this.flags | 1);
				selection.CollectionUtils.chipSelection((ArrayList) this.first, (List) this.third, (Set) this.second, (Set) this.fourth, composer, changed);
				break;

			// Unlike the other branches, this one sends the stored flags through
			// ChangedFlags.update unmodified and ORs bit 0 into the result afterwards.
			case 7:
				changed = ChangedFlags.update(this.flags);
				((androidx.compose.runtime.internal.a_2) this.fourth).h(this.first, this.third, this.second, composer, changed | 1);
				break;

			case 6:
				changed = ChangedFlags.update(this.flags | 1);
				LicensesScreenKt.licensesScreen((functions.Function0) this.first, (ui.UiModifier) this.third, (List) this.second, (functions.Function0) this.fourth, composer, changed);
				break;

			case 5:
				changed = ChangedFlags.update(this.flags | 1);
				UserInputKt.userInputOptions((ui.UiModifier) this.third, (UserPropertyHelper) this.second, (functions.Function1) this.fourth, (functions.Function0) this.first, composer, changed);
				break;

			case 4:
				changed = ChangedFlags.update(this.flags | 1);
				UserInputKt.shortcutWritingOptions((LayoutScope) this.first, (ShortcutWritingType) this.third, (List) this.second, (functions.Function1) this.fourth, composer, changed);
				break;
		}
	}

}

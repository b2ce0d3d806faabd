/*
 * Performs one small action on a single MutableState, picked by kind. Most kinds write a fixed
 * value (TRUE, FALSE, null or an enum constant) and return Unit. Kind 1 flips a Boolean, and the
 * remaining kinds read the state and return it, wrap it, or invoke it. The state and kind are
 * fixed at construction, so each instance always performs the same action.
 */
package app.ui.screen;

import com.talvono.ai.feature.conversation.ui.userinput.InputSelector;
import com.talvono.ai.feature.conversation.ui.userinput.OptionType;
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateType;
import core.Unit;
import errors.Errors;
import node.Coordinates;
import runtime.MutableState;
import runtime.ReadableState;

import java.util.List;

import kotlin.KotlinNothingValueException;

public final class StateSetter implements functions.Function0 {
	public final int kind;
	public final MutableState state;

	public StateSetter(MutableState state, int kind) {
		this.kind = kind;
		this.state = state;
	}

	@Override
	public final Object invoke() {
		switch(this.kind) {
			default:
				// Any kind not listed, including a negative one, reads the state as Coordinates
				// and rejects null. The throw after Errors.illegalState ends the branch even if
				// that call returns normally.
				Coordinates state12 = (Coordinates) this.state.getValue();
				if(state12 == null) {
					Errors.illegalState("Required value was null.");
					throw new KotlinNothingValueException();
				}
				return state12;

			case 27:
				Boolean state27 = (Boolean) this.state.getValue();
				// Unboxing throws NullPointerException on a null value, so kind 27 never returns
				// null.
				state27.booleanValue();
				return state27;

			case 26:
				ReadableState state26 = this.state;
				// This is the only branch that allows the state field itself to be null, and it
				// returns null in that case.
				return state26 != null ? (List) state26.getValue() : null;

			case 25:
				this.state.setValue(null);
				return Unit.INSTANCE;

			case 24:
				this.state.setValue(null);
				return Unit.INSTANCE;

			case 23:
				this.state.setValue(Boolean.TRUE);
				return Unit.INSTANCE;

			case 22:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 21:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 20:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 19:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 18:
				// Kinds 16 and 18 wrap the stored function in a new object on every call. Kind 17
				// instead invokes the stored Function0 and casts its result to ContentValue.
				return new gesture.GestureCallback((functions.Function1) this.state.getValue());

			case 17:
				return (content.ContentValue) ((functions.Function0) this.state.getValue()).invoke();

			case 16:
				return new lazy.LazyRowScope((functions.Function1) this.state.getValue());

			case 15:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 14:
				this.state.setValue(Boolean.TRUE);
				return Unit.INSTANCE;

			case 13:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 12:
				this.state.setValue(Boolean.TRUE);
				return Unit.INSTANCE;

			case 11:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 10:
				this.state.setValue(InputSelector.NONE);
				return Unit.INSTANCE;

			case 9:
				this.state.setValue(Boolean.TRUE);
				return Unit.INSTANCE;

			case 8:
				this.state.setValue(OptionType.NONE);
				return Unit.INSTANCE;

			case 7:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 6:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 5:
				this.state.setValue(ShortcutTranslateType.DESTINATION);
				return Unit.INSTANCE;

			case 4:
				this.state.setValue(ShortcutTranslateType.SOURCE);
				return Unit.INSTANCE;

			case 3:
				this.state.setValue(Boolean.FALSE);
				return Unit.INSTANCE;

			case 2:
				this.state.setValue(Boolean.TRUE);
				return Unit.INSTANCE;

			case 1:
				MutableState state1 = this.state;
				// For example, TRUE becomes FALSE. A null value makes the unboxing throw.
				state1.setValue(!(boolean)((Boolean)state1.getValue()));
				return Unit.INSTANCE;

			case 0:
				// Unlike the default branch, kind 0 returns a null value as it is.
				return (Coordinates) this.state.getValue();
		}
	}

}

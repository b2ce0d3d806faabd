/*
 * Runs a pointer input block chosen by kind. Kinds 0 and 1 pass the event scope to the same
 * gesture helper, each with a different callback built from target. Any other kind passes two
 * fields of a selection object to a separate helper.
 */
package app.ui.screen;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import core.Unit;
import coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerHandler implements PointerInputEventHandler {
	public final int kind;
	public final Object target;

	public PointerHandler(Object self, int kind) {
		this.kind = kind;
		this.target = self;
	}

	@Override
	public final Object invoke(pointer.PointerEvents specImpl, Continuation continuation) {
		Object result;
		switch (this.kind) {
			default:
				androidx.compose.foundation.text.selection.j_2 cancelSelection = (androidx.compose.foundation.text.selection.j_2) this.target;
				result = androidx.compose.foundation.text.selection.d_2.c(specImpl, cancelSelection.z, cancelSelection.y, continuation);
				break;

			case 0:
				result = androidx.compose.foundation.gestures.t_2.g(specImpl, null, new TapHandler(2, (functions.Function0) this.target), continuation, 7);
				break;

			case 1:
				result = androidx.compose.foundation.gestures.t_2.g(specImpl, null, new app.db.query.MultiLambda((androidx.compose.ui.focus.b_2) this.target, 13), (Continuation) continuation, 7);
				break;
		}
		// The suspension marker is returned unchanged so the caller knows the call has not
		// finished. Any completed result is replaced by Unit.
		return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
	}

}

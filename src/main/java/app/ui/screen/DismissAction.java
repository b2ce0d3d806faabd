/*
 * When invoked, passes the captured dismiss callback, properties, size and layout direction to the
 * owner's update and returns Unit. The owner therefore receives the values captured when this
 * action was built.
 */
package app.ui.screen;

import androidx.compose.ui.unit.LayoutDirection;
import core.Unit;

public final class DismissAction implements functions.Function0 {
	public final DialogWrapper owner;
	public final functions.Function0 onDismiss;
	public final DialogProperties properties;
	public final long size;
	public final LayoutDirection layoutDirection;

	public DismissAction(DialogWrapper owner, functions.Function0 onDismiss, DialogProperties properties, long size, LayoutDirection layoutDirection) {
		this.owner = owner;
		this.onDismiss = onDismiss;
		this.properties = properties;
		this.size = size;
		this.layoutDirection = layoutDirection;
	}

	@Override
	public final Object invoke() {
		this.owner.update(this.onDismiss, this.properties, this.size, this.layoutDirection);
		return Unit.INSTANCE;
	}

}

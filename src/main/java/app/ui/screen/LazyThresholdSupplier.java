/*
 * Computes a value on demand from a receiver and a threshold, chosen by kind. Kinds 0 and 1 both
 * convert the threshold to pixels through DeviceInfo. Any other kind returns a Boolean read from
 * the list state held as the receiver.
 */
package app.ui.screen;

import unit.DeviceInfo;

public final class LazyThresholdSupplier implements functions.Function0 {
	public final int kind;
	public final Object receiver;
	public final float threshold;

	public LazyThresholdSupplier(Object receiver, float threshold, int kind) {
		this.kind = kind;
		this.receiver = receiver;
		this.threshold = threshold;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			default:
				androidx.compose.foundation.lazy.b_2 listState = (androidx.compose.foundation.lazy.b_2) this.receiver;
				// Because of the short-circuit ||, j() is not called when i() returns nonzero.
				return listState.e.i() != 0 || listState.e.j() > threshold;

			case 1:
				return ((DeviceInfo) this.receiver).toPx(threshold);

			case 0:
				return ((DeviceInfo) this.receiver).toPx(threshold);
		}
	}

}

/*
 * Remembers a CompactState built from the dialog width in pixels and the window container size. A
 * new one is created only when either input changed since the last composition or nothing has been
 * remembered yet.
 */
package app.ui.screen;

import platform.WindowState;
import platform.WindowStateImpl;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.EmptyValue;
import unit.DeviceInfo;
import util.BaseFragment;

public abstract class WindowDensityKt {
	public static final float dialogWidth;

	static {
		BaseFragment.pair(16, 8);
		dialogWidth = 200;
	}

	public static CompactState rememberCompactState(Composer currentComposer) {
		// This local takes DialogDimensions.width and shadows the static dialogWidth field, so the
		// static value of 200 is not what is used here.
		float dialogWidth = DialogDimensions.width;
		ComposerImpl composer = (runtime.ComposerImpl) currentComposer;
		int pxWidth = ((DeviceInfo) composer.consume(androidx.compose.ui.platform.o_2.h)).roundToPx(dialogWidth);
		long windowSize = ((WindowStateImpl)((WindowState) composer.consume(androidx.compose.ui.platform.o_2.t))).containerSize();
		// The non-short-circuit | makes both changed checks run every time, even when the first
		// one already reports a change.
		boolean changed = composer.changedInt(pxWidth) | composer.changedLong(windowSize);
		Object rememberedValue = composer.rememberedValue();
		if(changed || rememberedValue == EmptyValue.MARKER) {
			rememberedValue = new CompactState(pxWidth, windowSize);
			composer.updateRememberedValue(rememberedValue);
		}
		return (CompactState)rememberedValue;
	}

}

/*
 * Compose content lambda that passes the captured color scheme to
 * androidx.compose.material3.a_2.e, or skips the group when the composer allows; every $changed
 * value runs identical code.
 */
package app.settingsui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerImpl;

public final class ColorSchemeLambda implements Function2 {
	public final int $changed;
	public final androidx.compose.material3.o_2 $colorScheme;

	public ColorSchemeLambda(androidx.compose.material3.o_2 colorScheme, int changed) {
		this.$changed = changed;
		this.$colorScheme = colorScheme;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int variant = this.$changed;
		Composer composer = (Composer) obj;
		// Unboxing fails unless the second argument is a non-null Integer.
		int changedFlags = (Integer) obj2;
		switch (variant) {
			case 0: {
				// The low two flag bits decide: changedFlags 2 gives 2 & 3 = 2, so shouldRender is
				// false, while 0, 1 or 3 give true; bit 0 is passed separately.
				boolean shouldRender = (changedFlags & 3) != 2;
				ComposerImpl composerImpl = (ComposerImpl) composer;
				if (composerImpl.shouldExecute(changedFlags & 1, shouldRender)) {
					androidx.compose.material3.a_2.e(this.$colorScheme, null, null, composerImpl, 6);
				} else {
					// Skipping leaves the group's previously emitted content in place instead of
					// calling the composable again.
					composerImpl.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 1: {
				boolean shouldRender2 = (changedFlags & 3) != 2;
				ComposerImpl composerImpl2 = (ComposerImpl) composer;
				if (composerImpl2.shouldExecute(changedFlags & 1, shouldRender2)) {
					androidx.compose.material3.a_2.e(this.$colorScheme, null, null, composerImpl2, 6);
				} else {
					composerImpl2.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			default: {
				boolean shouldRender3 = (changedFlags & 3) != 2;
				ComposerImpl composerImpl3 = (ComposerImpl) composer;
				if (composerImpl3.shouldExecute(changedFlags & 1, shouldRender3)) {
					androidx.compose.material3.a_2.e(this.$colorScheme, null, null, composerImpl3, 6);
				} else {
					composerImpl3.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
		}
	}
}

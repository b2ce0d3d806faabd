/*
 * Builds a static switch table sized to DarkThemeConfigProto.values(), giving case numbers 1
 * through 5 to positions 0, 4, 1, 2 and 3.
 */
package app.cyrenex;

import com.talvono.ai.core.datastore.DarkThemeConfigProto;

public abstract class DarkThemeMapping {
	public static final int[] $SwitchMap$com$ddu$ai$core$datastore$DarkThemeConfigProto;

	static {
		// Unset slots stay 0, and the five stores below need the enum to have at least five
		// constants.
		int[] mapping = new int[DarkThemeConfigProto.values().length];
		try {
			mapping[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapping[4] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapping[1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapping[2] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapping[3] = 5;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$ddu$ai$core$datastore$DarkThemeConfigProto = mapping;
	}
}

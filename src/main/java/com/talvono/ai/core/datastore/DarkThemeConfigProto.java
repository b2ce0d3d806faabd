package com.talvono.ai.core.datastore;

import com.google.protobuf.Internal;

/**
 * The dark_theme_config field of DarkThemeSettings (field 1), as protobuf-lite writes an enum.
 */
public enum DarkThemeConfigProto implements Internal.EnumLite {
	DARK_THEME_CONFIG_UNSPECIFIED(0),
	DARK_THEME_CONFIG_FOLLOW_SYSTEM(1),
	DARK_THEME_CONFIG_LIGHT(2),
	DARK_THEME_CONFIG_DARK(3),
	UNRECOGNIZED(-1);

	private final int value;

	DarkThemeConfigProto(int value) {
		this.value = value;
	}

	@Override
	public final int getNumber() {
		if (this == UNRECOGNIZED) {
			throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
		}
		return value;
	}
}

/*
 * Fluent builder for DarkThemeSettings: each setter calls copyOnWrite, forwards to the matching
 * static setter on the message's instance, and returns this for chaining.
 */
package app.cyrenex;

import com.talvono.ai.core.datastore.DarkThemeConfigProto;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DarkThemeSettingsBuilder extends GeneratedMessageLite.Builder<DarkThemeSettings, DarkThemeSettingsBuilder> implements MessageLiteOrBuilder {
	public DarkThemeSettingsBuilder(DarkThemeSettings lite) {
		super(lite);
	}

	public final DarkThemeSettingsBuilder setAgree(boolean agree) {
		// Runs first so the static setter writes to the builder's own mutable copy, not to a
		// possibly shared instance.
		this.copyOnWrite();
		DarkThemeSettings.setAgree((DarkThemeSettings) this.instance, agree);
		return this;
	}

	public final DarkThemeSettingsBuilder setBalance(int balance) {
		this.copyOnWrite();
		// Unlike setAgree and setDarkThemeConfig, this path also sets presence bit 1, so
		// hasBalance then returns true, even for a balance of 0.
		DarkThemeSettings.setBalance((DarkThemeSettings) this.instance, balance);
		return this;
	}

	public final DarkThemeSettingsBuilder setDarkThemeConfig(DarkThemeConfigProto config) {
		this.copyOnWrite();
		DarkThemeSettings.setDarkThemeConfig((DarkThemeSettings) this.instance, config);
		return this;
	}
}

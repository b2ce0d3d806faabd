package app.cyrenex;

import com.talvono.ai.core.datastore.DarkThemeConfigProto;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DarkThemeSettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
	/**
	 * Each setter calls copyOnWrite first, so changes land on a private copy and not on the shared
	 * message.
	 */
	public DarkThemeSettingsBuilder(GeneratedMessageLite lite) {
		super(lite);
	}

	/**
	 * This sets agree to true on the copy.
	 */
	public final void clearAgree() {
		this.copyOnWrite();
		DarkThemeSettings.setAgree((DarkThemeSettings) this.instance);
	}

	public final void setBalance(int balance) {
		this.copyOnWrite();
		DarkThemeSettings.setBalance((DarkThemeSettings) this.instance, balance);
	}

	public final void setDarkThemeConfig(DarkThemeConfigProto config) {
		this.copyOnWrite();
		DarkThemeSettings.setDarkThemeConfig((DarkThemeSettings) this.instance, config);
	}
}

package app.cyrenex;

import com.talvono.ai.core.datastore.DarkThemeConfigProto;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class DarkThemeSettings extends GeneratedMessageLite<DarkThemeSettings, DarkThemeSettingsBuilder> implements MessageLiteOrBuilder {
	public static final int AGREE_FIELD_NUMBER = 2;
	public static final int BALANCE_FIELD_NUMBER = 3;
	public static final int DARK_THEME_CONFIG_FIELD_NUMBER = 1;
	private static final DarkThemeSettings DEFAULT_INSTANCE;
	private static volatile Parser PARSER;
	private boolean agree_;
	private int bitField0_;
	private int balance_;
	private int darkThemeConfig_;

	static {
		DarkThemeSettings defaultInstance = new DarkThemeSettings();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(DarkThemeSettings.class, defaultInstance);
	}

	public static void setAgree(DarkThemeSettings settings, boolean agree) {
		settings.agree_ = agree;
	}

	public static void setBalance(DarkThemeSettings settings, int balance) {
		settings.bitField0_ |= 1;
		settings.balance_ = balance;
	}

	public static void setDarkThemeConfig(DarkThemeSettings settings, DarkThemeConfigProto config) {
		settings.getClass();
		settings.darkThemeConfig_ = config.getNumber();
	}

	public static DarkThemeSettings getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static DarkThemeSettings getDefaultInstanceRef() {
		return DEFAULT_INSTANCE;
	}

	public static DarkThemeSettings parseFromStream(InputStream stream) throws InvalidProtocolBufferException {
		return (DarkThemeSettings) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
		Object[] fields;
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new DarkThemeSettings();
			case NEW_BUILDER:
				return new DarkThemeSettingsBuilder(DarkThemeSettings.getDefaultInstance());
			case BUILD_MESSAGE_INFO:
				fields = new Object[]{"bitField0_", "darkThemeConfig_", "agree_", "balance_"};
				return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\f\u0002\u0007\u0003\u1004\0", fields);
			case GET_DEFAULT_INSTANCE:
				return DarkThemeSettings.DEFAULT_INSTANCE;
			case GET_PARSER: {
				Parser parser = DarkThemeSettings.PARSER;
				if (parser == null) {
					synchronized(DarkThemeSettings.class) {
						Parser parser1 = DarkThemeSettings.PARSER;
						if (parser1 == null) {
							parser1 = new GeneratedMessageLite.DefaultInstanceBasedParser(DarkThemeSettings.DEFAULT_INSTANCE);
							DarkThemeSettings.PARSER = parser1;
						}
						return parser1;
					}
				}
				else {
					return parser;
				}
			}
			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);
			default:
				throw null;
		}
	}

	public final boolean getAgree() {
		return this.agree_;
	}

	public final int getBalance() {
		return this.balance_;
	}

	public final DarkThemeConfigProto getDarkThemeConfig() {
		DarkThemeConfigProto result;
		DarkThemeConfigProto config;
		switch (this.darkThemeConfig_) {
			case 0:{
				config = DarkThemeConfigProto.DARK_THEME_CONFIG_UNSPECIFIED;
				break;
			}
			case 1:{
				config = DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM;
				break;
			}
			case 2:{
				config = DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT;
				break;
			}
			case 3:{
				config = DarkThemeConfigProto.DARK_THEME_CONFIG_DARK;
				break;
			}
			default: {
				config = null;
			}
		}
		if(config == null) {
			result = DarkThemeConfigProto.UNRECOGNIZED;
		}
		else {
			result = config;
		}
		return result;
	}

	public final boolean hasBalance() {
		boolean booleanValue;
		if((this.bitField0_ & 1) != 0) {
			booleanValue = true;
		}
		else {
			booleanValue = false;
		}
		return java.lang.Boolean.valueOf(booleanValue).booleanValue();
	}
}

// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), whose dependencies Maven Central does
// not serve: the user's GDPR consent for AppLovin, kept in the app's own preferences.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static final String PREFS = "standin_applovin_privacy";

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("has_user_consent", hasUserConsent).apply();
    }
}

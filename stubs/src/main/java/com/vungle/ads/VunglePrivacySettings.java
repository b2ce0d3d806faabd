// Stand-in for the Vungle (Liftoff Monetize) SDK (com.vungle:vungle-ads), which Maven Central does
// not serve: the user's GDPR and CCPA choices for Vungle ads.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean gdprStatus;
    private static String gdprMessageVersion;
    private static Boolean ccpaStatus;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}

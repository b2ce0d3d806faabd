// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), whose releases on
// Maven Central predate data-processing options: the options (for example "LDU", limited data
// use) and their country and state, kept for the ads the SDK would request.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];
    private static int dataProcessingCountry;
    private static int dataProcessingState;

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options.clone();
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}

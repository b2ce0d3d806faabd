// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk): the
// subscription a recogniser would use.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    private final String subscriptionKey;
    private final String region;

    private SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(subscriptionKey, region);
    }

    /** The stand-in holds no native resource, so closing releases nothing. */
    public void close() {
    }
}

// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose
// recogniser is native code for Android devices: why a recognition result was produced.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    RecognizedSpeech
}

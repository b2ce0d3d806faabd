// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk): one
// recognition result, with its text and its offset in the audio (in 100-ns ticks).
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;

public class SpeechRecognitionResult {
    private final ResultReason reason;
    private final String text;
    private final BigInteger offset;

    SpeechRecognitionResult(ResultReason reason, String text, BigInteger offset) {
        this.reason = reason;
        this.text = text;
        this.offset = offset;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    public BigInteger getOffset() {
        return offset;
    }
}

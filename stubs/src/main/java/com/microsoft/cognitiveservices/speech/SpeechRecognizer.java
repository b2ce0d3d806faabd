// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk): a
// recogniser with no microphone or speech service behind it, so every recognition ends with no
// speech matched (reason NoMatch, empty text).
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class SpeechRecognizer implements AutoCloseable {
    public SpeechRecognizer(SpeechConfig speechConfig) {
    }

    public Future<SpeechRecognitionResult> recognizeOnceAsync() {
        return CompletableFuture.completedFuture(
                new SpeechRecognitionResult(ResultReason.NoMatch, "", BigInteger.ZERO));
    }

    @Override
    public void close() {
    }
}

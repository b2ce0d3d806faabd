// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose
// recogniser is native code for Android devices. It listens on the default microphone
// (android.media.AudioRecord, 16 kHz mono 16-bit) but has no speech model: what it recognises is
// Morse code keyed as tone and silence (a dot one unit on, a dash three; gaps of one unit between
// signs, three between letters, seven between words). Recognition ends after one second of
// silence following the sound, or with NoMatch after five seconds of silence before any sound.
package com.microsoft.cognitiveservices.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class SpeechRecognizer implements AutoCloseable {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME = SAMPLE_RATE / 100; // 10 ms
    private static final int LOUD = 1000; // mean amplitude of a frame that holds sound
    private static final int END_SILENCE_FRAMES = 100;
    private static final int INITIAL_SILENCE_FRAMES = 500;
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final String[] CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."};

    private AudioRecord record;

    public SpeechRecognizer(SpeechConfig speechConfig) {
    }

    public Future<SpeechRecognitionResult> recognizeOnceAsync() {
        return CompletableFuture.supplyAsync(this::recognizeOnce);
    }

    private SpeechRecognitionResult recognizeOnce() {
        record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, FRAME * 2 * 10);
        record.startRecording();
        // lengths of the alternating runs of sound and silence, starting with sound
        List<Integer> runs = new ArrayList<>();
        short[] frame = new short[FRAME];
        int frames = 0, firstSound = -1, silence = 0;
        boolean loud = false;
        try {
            while (record.read(frame, 0, FRAME) == FRAME) {
                long sum = 0;
                for (short s : frame) sum += Math.abs(s);
                boolean now = sum / FRAME >= LOUD;
                if (now && firstSound < 0) {
                    firstSound = frames;
                    runs.add(0);
                } else if (firstSound >= 0 && now != loud) {
                    runs.add(0);
                }
                if (firstSound >= 0) runs.set(runs.size() - 1, runs.get(runs.size() - 1) + 1);
                loud = now;
                silence = now ? 0 : silence + 1;
                frames++;
                if (silence >= (firstSound < 0 ? INITIAL_SILENCE_FRAMES : END_SILENCE_FRAMES)) break;
            }
        } finally {
            record.stop();
        }
        String text = firstSound < 0 ? "" : decode(runs);
        ResultReason reason = text.isEmpty() ? ResultReason.NoMatch : ResultReason.RecognizedSpeech;
        // offsets count 100-ns ticks; a frame is 10 ms
        return new SpeechRecognitionResult(reason, text, BigInteger.valueOf(Math.max(firstSound, 0) * 100_000L));
    }

    private static String decode(List<Integer> runs) {
        int unit = Integer.MAX_VALUE;
        for (int i = 0; i < runs.size(); i += 2) unit = Math.min(unit, runs.get(i));
        StringBuilder text = new StringBuilder();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < runs.size(); i++) {
            int length = runs.get(i);
            if (i % 2 == 0) {
                code.append(length >= 2 * unit ? '-' : '.');
            } else if (length >= 2 * unit) {
                letter(code, text);
                if (length >= 5 * unit) text.append(' ');
            }
        }
        letter(code, text);
        return text.toString().trim();
    }

    private static void letter(StringBuilder code, StringBuilder text) {
        int letter = Arrays.asList(CODES).indexOf(code.toString());
        if (letter >= 0) text.append(LETTERS.charAt(letter));
        code.setLength(0);
    }

    @Override
    public void close() {
        if (record != null) record.release();
    }
}

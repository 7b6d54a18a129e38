/*
 * Simulates a microphone by installing a source provider on ShadowAudioRecord. Every AudioRecord
 * reads 16-bit samples from one shared timeline that starts at install and advances with wall time
 * at 16000 samples per second. Each Source keeps its own read position and blocks until that much
 * time has passed. say converts espeak-ng output to this rate and places it on the timeline at the
 * current moment, replacing any earlier speech; everywhere else the timeline carries faint,
 * repeatable noise. install must run before say, because it resets the clock and clears the
 * speech.
 */
package com.lordedor.interfree.teldetia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The phone's microphone, which Robolectric's AudioRecord reads: it hears the room in real time, 16 kHz mono 16-bit,
 * faint noise and what the user says, spoken by espeak-ng.
 */
final class Microphone {
    private static final int RATE = 16000;
    /**
     * Wall-clock time of install, which is sample index 0 of the timeline.
     */
    private static long startMillis;
    private static short[] speech = new short[0];
    /**
     * Timeline index at which speech[0] plays.
     */
    private static long speechStart;

    private Microphone() {
    }

    /**
     * From now on every AudioRecord the app opens hears the room; one opened while the app lacks the microphone
     * permission is left uninitialised, as on a phone, and its reads fail.
     */
    static void install() {
        startMillis = System.currentTimeMillis();
        speech = new short[0];
        // computeIfAbsent checks the permission once per AudioRecord and keeps the answer, so each
        // record gets the same answer every time. Weak keys let records the app has dropped be
        // collected.
        Map<AudioRecord, Boolean> allowed = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(audioRecord -> allowed.computeIfAbsent(audioRecord, record ->
                RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) ? new Source() : UNINITIALISED);
    }

    private static final ShadowAudioRecord.AudioRecordSource UNINITIALISED = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
            // Every read returns this error code, which is what AudioRecord.read reports on an
            // uninitialised record.
            return AudioRecord.ERROR_INVALID_OPERATION;
        }
    };

    /** The user says the text in an espeak-ng voice, starting now. */
    static void say(String voice, String text) throws IOException, InterruptedException {
        Process espeak = new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", text).start();
        byte[] wav = espeak.getInputStream().readAllBytes();
        espeak.waitFor();
        // Skips the standard 44-byte WAV header and reads the rest as little-endian 16-bit
        // samples; the sample rate is the 4-byte field at offset 24 of that header.
        ShortBuffer in = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int inRate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // Resamples by taking the nearest earlier input sample. For example, with a 22050 Hz
        // input, 22050 samples become 16000, and output i takes input i × 22050 / 16000.
        short[] samples = new short[(int) ((long) in.remaining() * RATE / inRate)];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = in.get((int) ((long) i * inRate / RATE));
        }
        // Speech starts at the current timeline index, so a reader that is already past that point
        // hears only the rest.
        speechStart = now();
        speech = samples;
    }

    private static long now() {
        // Elapsed milliseconds × 16; e.g. 250 ms after install is sample 4000.
        return (System.currentTimeMillis() - startMillis) * RATE / 1000;
    }

    private static short sample(long index) {
        long offset = index - speechStart;
        if (offset >= 0 && offset < speech.length) {
            return speech[(int) offset];
        }
        // Outside speech the timeline gives a hiss between -20 and 20 that depends only on the
        // index, so every reader hears the same room.
        return (short) ((index * 7919 % 41) - 20);
    }

    /** One AudioRecord's view of the room: reads wait until the room has produced the samples. */
    private static final class Source implements ShadowAudioRecord.AudioRecordSource {
        /**
         * A new record hears the room from the moment it is created, not from install.
         */
        private long position = now();

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
            // Two bytes per 16-bit sample; with an odd size the last byte is left unfilled.
            int samples = size / 2;
            // Non-blocking reads wait too, which paces the app's capture loop the way hardware
            // would.
            while (now() < position + samples) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // On interrupt the flag is restored and 0 bytes are returned, so the reading
                    // thread can stop.
                    return 0;
                }
            }
            for (int i = 0; i < samples; i++) {
                short s = sample(position + i);
                // Low byte first, as little-endian 16-bit PCM requires.
                buffer[offset + 2 * i] = (byte) s;
                buffer[offset + 2 * i + 1] = (byte) (s >> 8);
            }
            position += samples;
            return samples * 2;
        }
    }
}

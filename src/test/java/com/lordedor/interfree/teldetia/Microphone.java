package com.lordedor.interfree.teldetia;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * The phone's microphone, which Robolectric's AudioRecord reads: it hears the room in real time, 16 kHz mono 16-bit,
 * faint noise and what the user says, spoken by espeak-ng.
 */
final class Microphone {
    private static final int RATE = 16000;
    private static long startMillis;
    private static short[] speech = new short[0];
    private static long speechStart;

    private Microphone() {
    }

    /** From now on every AudioRecord the app opens hears the room. */
    static void install() {
        startMillis = System.currentTimeMillis();
        speech = new short[0];
        ShadowAudioRecord.setSourceProvider(audioRecord -> new Source());
    }

    /** The user says the text in an espeak-ng voice, starting now. */
    static void say(String voice, String text) throws IOException, InterruptedException {
        Process espeak = new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", text).start();
        byte[] wav = espeak.getInputStream().readAllBytes();
        espeak.waitFor();
        ShortBuffer in = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int inRate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        short[] samples = new short[(int) ((long) in.remaining() * RATE / inRate)];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = in.get((int) ((long) i * inRate / RATE));
        }
        speechStart = now();
        speech = samples;
    }

    private static long now() {
        return (System.currentTimeMillis() - startMillis) * RATE / 1000;
    }

    private static short sample(long index) {
        long offset = index - speechStart;
        if (offset >= 0 && offset < speech.length) {
            return speech[(int) offset];
        }
        return (short) ((index * 7919 % 41) - 20);
    }

    /** One AudioRecord's view of the room: reads wait until the room has produced the samples. */
    private static final class Source implements ShadowAudioRecord.AudioRecordSource {
        private long position = now();

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
            int samples = size / 2;
            while (now() < position + samples) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
            }
            for (int i = 0; i < samples; i++) {
                short s = sample(position + i);
                buffer[offset + 2 * i] = (byte) s;
                buffer[offset + 2 * i + 1] = (byte) (s >> 8);
            }
            position += samples;
            return samples * 2;
        }
    }
}

/*
 * Turns a buffer of 16-bit PCM into a decibel-style level.
 */
package com.lordedor.interfree.teldetia.module.translate.speech.common;

/**
 * Audio level helper for the speech translators.
 */
public class SpeechTranslatorUtil {

    private SpeechTranslatorUtil() {
    }

    /**
     * Level of little-endian 16-bit PCM as 20*log10(rms), clamped at 0 (silence). Full scale is
     * about 90; the UI treats values above 15 as speech.
     */
    public static double computeRms(byte[] pcm16le, int len) {
        // A trailing odd byte is ignored, so a len of 0 or 1 gives 0.
        int samples = len / 2;
        if (samples == 0) {
            return 0;
        }

        double sumOfSquares = 0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to stay unsigned and the high byte keeps its sign: bytes
            // 0x00, 0x80 give -32768.
            short sample = (short) ((pcm16le[2 * i] & 0xff) | (pcm16le[2 * i + 1] << 8));
            sumOfSquares += (double) sample * sample;
        }

        double rms = Math.sqrt(sumOfSquares / samples);
        // An rms below 1 would give a negative log, so it maps to 0. An rms of 1000 gives 60.
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }
}

/*
 * Holds shared audio settings. The two sample rates the recorder accepts are defined here, along
 * with capture and playback channel masks and PCM sample encodings, each taken from the platform
 * AudioFormat values. It also names the relative path used for raw recorded audio.
 */
package com.lordedor.interfree.teldetia.module.audio;

import android.media.AudioFormat;

public class Constants {
    public static final int SAMPLE_8K = 8000;
    public static final int SAMPLE_16K = 16000;
    /**
     * Capture-side channel masks for recording; CHANNELS_OUT_MONO is the playback-side mask.
     */
    public static final int CHANNELS_MONO = AudioFormat.CHANNEL_IN_MONO;
    public static final int CHANNELS_STEREO = AudioFormat.CHANNEL_IN_STEREO;
    public static final int CHANNELS_OUT_MONO = AudioFormat.CHANNEL_OUT_MONO;
    public static final int ENCODING_16BIT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int ENCODING_8BIT = AudioFormat.ENCODING_PCM_8BIT;

    public static String PCM_FILENAME = "/voice/recorded.pcm";

    private Constants() {
    }
}

/*
 * Reads the stored path of the last attempt from preferences and streams that file, unchanged,
 * into a streaming-mode AudioTrack at the recorder's rate, blocking the calling thread until
 * playback ends. RELEASE_VOICE_PLAYER is posted in every case, including a missing file or an
 * interrupt, so listeners can always drop the player.
 */
package com.lordedor.interfree.teldetia.module.grpc;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the last evaluated attempt (the raw 16 kHz mono PCM16 file VoiceRecordActivity stored as
 * the eval actual) on the calling thread, then posts RELEASE_VOICE_PLAYER.
 */
public class VoicePlayer {
    /**
     * Shared with the recorder so the bytes play back at the rate they were captured.
     */
    private static final int SAMPLE_RATE = VoiceRecordActivity.SAMPLE_RATE;

    public VoicePlayer() {
    }

    public void play(Context context) throws IOException {
        String path = TeldeTiaPreferenceManager.getInstance(context).getEvalActual();
        try (InputStream in = new FileInputStream(path)) {
            int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                    AudioTrack.MODE_STREAM);
            try {
                track.play();
                byte[] buffer = new byte[bufferSize];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    track.write(buffer, 0, read);
                }
                // write returns once the data is queued, so the last buffer still has to be heard.
                Thread.sleep(bufferSize * 1000L / (SAMPLE_RATE * 2));
                track.stop();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller. stop is skipped, but finally still
                // releases the track.
                Thread.currentThread().interrupt();
            } finally {
                track.release();
            }
        } finally {
            // Runs even when opening the file throws, before any AudioTrack exists.
            GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.RELEASE_VOICE_PLAYER));
        }
    }
}

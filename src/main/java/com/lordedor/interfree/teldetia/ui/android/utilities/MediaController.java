/*
 * Shows the system media volume panel at most once per process, guarded by a static flag, and then
 * switches the audio mode to normal.
 */
package com.lordedor.interfree.teldetia.ui.android.utilities;

import android.content.Context;
import android.media.AudioManager;

import com.lordedor.interfree.teldetia.global.os.android.Log;

public class MediaController {

    private static boolean hasShownMediaVolume = false;

    public static void showMediaVolume(Context context) {
        if(hasShownMediaVolume) {
            return;
        }
        hasShownMediaVolume = true;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Setting the stream to its current volume with FLAG_SHOW_UI leaves the level unchanged
        // while the system shows its volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMediaVolume, AudioManager.FLAG_SHOW_UI);

        // 스마트폰 기본 Mode로 설정
        // NORMAL 0, RINGTONE 1, IN_CALL 2, IN_COMMUNICATION 3
        audioManager.setMode(AudioManager.MODE_NORMAL);

        int modeNum = audioManager.getMode();
        Log.ClassLog(MediaController.class, "Mode: " +modeNum);
    }

}

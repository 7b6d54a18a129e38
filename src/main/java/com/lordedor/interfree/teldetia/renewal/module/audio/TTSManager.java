/*
 * Routes text-to-speech calls to one of two ITTS engines, a cloud one in ttsCloud or a client one
 * in tts, chosen by the app mode StatusManager reports when preparedTTS or canSupport is called.
 * preparedTTS stores the chosen engine in enabledTTS and prepares the text on a new thread. play,
 * pause, stop, isPlaying and release then act on that stored engine, and they do nothing or report
 * false until preparedTTS has run once. reloadAndroidTTS puts an Android engine in the cloud slot,
 * so later network-mode calls go to it.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio;

import android.content.Context;
import android.util.Log;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.TTSAndroid;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.TTSClient;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.TTSGCP;
import com.lordedor.interfree.teldetia.setting.StatusManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

public class TTSManager implements ITTS {
    private static final String TAG = "TTSManager";

    private Context mContext;
    private ITTS ttsCloud;
    private ITTS tts;
    /**
     * Set by the most recent preparedTTS and kept until the next one, even if the app mode changes
     * in between.
     */
    private ITTS enabledTTS;


    public TTSManager(Context context) {
        this.mContext = context;
        ttsCloud = TTSGCP.getInstance(mContext);
        tts = new TTSClient(context);

    }

    /**
     * The old cloud engine is released before it is replaced. Only the new engine is given the
     * callback, and the tts slot keeps whatever callback it had.
     */
    public void reloadAndroidTTS(Context context, Callback callback) {
        ttsCloud.release();
        ttsCloud = new TTSAndroid(context);
        ttsCloud.setCallback(callback);
    }

    @Override
    public void setCallback(Callback mCallback) {
        ttsCloud.setCallback(mCallback);
        if(tts != null) {
            tts.setCallback(mCallback);
        }
    }

    @Override
    public void preparedTTS(final String text, final Language language, final ISetting.TTS_GENDER ttsGender) {
        // Chosen on the caller's thread before the worker starts, so a play or stop right after
        // this call already targets the new engine while it may still be preparing.
        enabledTTS = getCurrentTTS(language);

        new Thread(() -> {
            Log.d(TAG, "text " + text + " language " + language + " ttsGender " + ttsGender);
            enabledTTS.preparedTTS(text, language, ttsGender);
        }).start();


    }


    @Override
    public void play() {
        if(enabledTTS != null) {
            enabledTTS.play();
        }
    }

    @Override
    public void pause() {
        if(enabledTTS != null) {
            enabledTTS.pause();
        }
    }

    @Override
    public void stop() {
        if(enabledTTS != null) {
            enabledTTS.stop();
        }
    }

    @Override
    public void release() {
        // Stops playback first if needed, then releases only the engine picked by the last
        // prepare.
        if(enabledTTS != null) {
            if (enabledTTS.isPlaying()) {
                enabledTTS.stop();
            }
            enabledTTS.release();
        }
    }

    @Override
    public boolean isPlaying() {
        boolean result = false;

        if (enabledTTS != null) {
            result = enabledTTS.isPlaying();
        }

        return result;
    }


    @Override
    public boolean isPlaying(Language language) {
        boolean result = false;
        if(enabledTTS != null) {
            result = enabledTTS.isPlaying(language);
        }

        return result;
    }

    @Override
    public boolean canSupport(Language language) {
        // The engine is picked anew from the current mode, so the same language can give a
        // different answer after a mode change.
        return getCurrentTTS(language).canSupport(language);
    }




    public boolean showBtn(Language language) {
        // True is returned when ttsCloud holds no TTSGCP instance.
        if(ttsCloud instanceof TTSGCP) {
            return ((TTSGCP)ttsCloud).showButton(language);
        }
        return true; //default
    }

    private ITTS getCurrentTTS(Language language) {

        // app mode 0 uses the cloud TTS
        return (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) ?  ttsCloud : tts;
    }
}

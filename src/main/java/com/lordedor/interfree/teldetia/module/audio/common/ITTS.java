/*
 * Text-to-speech contract: canSupport checks a language, preparedTTS takes translated text, its
 * language and a voice gender, and play, pause and stop drive output, while the callback reports
 * logs, errors and status.
 */
package com.lordedor.interfree.teldetia.module.audio.common;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

public interface ITTS {

    boolean canSupport(Language language);

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    boolean isPlaying(Language language);

    void preparedTTS(String translatedText, Language language, ISetting.TTS_GENDER gender);

    void release();

    void setCallback(ITTS.Callback cb);


    interface Callback {
        void onLog(String log);
        void onError(int code);
        void onStatus(int status);
    }
}

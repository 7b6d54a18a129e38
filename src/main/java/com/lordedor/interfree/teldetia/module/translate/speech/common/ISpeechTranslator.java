/*
 * Declares the speech translation contract. A caller registers one Callback, starts a session for
 * a source and a target language, and stops or destroys it. The callback receives status changes,
 * audio levels, log lines, errors, and recognition or translation results.
 */
package com.lordedor.interfree.teldetia.module.translate.speech.common;

import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;

/**
 * Common contract of the speech translators (network, extra and OTG) and of the manager that
 * routes between them.
 */
public interface ISpeechTranslator {
    /**
     * Callbacks may arrive on worker threads.
     */
    interface Callback {
        /** One of Code.SPEECH_STATUS_* (2 listening, 3 speech begins, 4 processing, 5 closed). */
        void onStatus(int status);

        void onError(int errorCode);

        void onLog(String log);

        void onRMSChange(double rms);

        void onResult(Result result);
    }

    void setCallback(Callback callback);

    void startSpeechTranslate(Language sourceLanguage, Language targetLanguage);

    void stopSpeechTranslate();

    void setPauseRecording(boolean pause);

    void destroy();

    void startBackgroundRecording();

    void stopBackgroundRecording();
}

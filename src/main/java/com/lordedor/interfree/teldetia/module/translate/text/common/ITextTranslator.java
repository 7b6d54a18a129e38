/*
 * Declares the text translation contract. A caller sets one Callback, starts translating a text
 * from a source to a target language, stops the current translation or destroys the translator.
 * Results, errors and log lines come back through the callback.
 */
package com.lordedor.interfree.teldetia.module.translate.text.common;

import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;

/**
 * Common contract of the text translators and of the manager that routes between them.
 */
public interface ITextTranslator {
    /**
     * Callbacks may arrive on worker threads.
     */
    interface Callback {
        void onResult(Result result);

        void onError(int errorCode);

        void onLog(String log);
    }

    void setCallback(Callback callback);

    void startTranslate(Language sourceLanguage, Language targetLanguage, String text);

    void stopTranslate();

    void destroy();
}

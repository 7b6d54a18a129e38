/*
 * Wraps NetworkTextTranslator for as-you-type translation. Each startTranslate records the
 * request's text and languages, then forwards the request. Replies come back through
 * networkCallback, which packs the translation, the recorded text and the language codes into a
 * JSON string inside a PartialMTResult. Errors and logs pass straight through to the caller's
 * callback.
 */
package com.lordedor.interfree.teldetia.module.translate.text.translator;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lordedor.interfree.teldetia.data.result.PartialMTResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Code;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;

/**
 * Real-time (RTR) translation while typing: each request goes to the gateway through
 * NetworkTextTranslator, which drops the reply of a superseded request, and the answer is wrapped
 * in a PartialMTResult.
 */
public class PartialTextTranslator implements ITextTranslator {
    private final NetworkTextTranslator networkTextTranslator = new NetworkTextTranslator();
    private Callback callback;

    /**
     * Volatile because startTranslate writes these on the caller's thread while networkCallback
     * may read them on the thread that delivers the reply; they always describe the most recent
     * request.
     */
    private volatile String text;
    private volatile Language sourceLanguage;
    private volatile Language targetLanguage;

    /**
     * The context is part of the callers' signature; the gateway request needs none.
     */
    public PartialTextTranslator(Context context) {
        // Registered once here, so every reply of the inner translator passes through
        // networkCallback before it reaches callback.
        networkTextTranslator.setCallback(networkCallback);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startTranslate(Language sourceLanguage, Language targetLanguage, String text) {
        this.text = text;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        networkTextTranslator.startTranslate(sourceLanguage, targetLanguage, text);
    }

    @Override
    public void stopTranslate() {
        networkTextTranslator.stopTranslate();
    }

    @Override
    public void destroy() {
        networkTextTranslator.destroy();
    }

    private final Callback networkCallback = new Callback() {
        @Override
        public void onResult(Result result) {
            // Built from the fields as they are at reply time: the translation goes under
            // "result", the typed text under "text", the ISO 639 codes of both languages under
            // "source" and "target", and TELDETIA_RETURN_MT under "code".
            JsonObject json = new JsonObject();
            json.addProperty("code", Code.TELDETIA_RETURN_MT);
            json.addProperty("message", "OK");
            json.addProperty("result", result.getResult());
            json.addProperty("text", text);
            json.addProperty("source", sourceLanguage.getCodeISO639());
            json.addProperty("target", targetLanguage.getCodeISO639());

            if (callback != null) {
                // The JSON is passed on as a string in RESULT_MT mode; the reply is dropped if no
                // callback has been set.
                callback.onResult(new PartialMTResult(Result.Mode.RESULT_MT, json.toString()));
            }
        }

        @Override
        public void onError(int errorCode) {
            if (callback != null) {
                callback.onError(errorCode);
            }
        }

        @Override
        public void onLog(String log) {
            if (callback != null) {
                callback.onLog(log);
            }
        }
    };
}

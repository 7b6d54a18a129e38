/*
 * Translates text offline with the TeldeTiaText engine found on the OTG drive, and reports through
 * the ITextTranslator callback. startTranslate interrupts any running request and starts a worker
 * thread that runs translate. translate checks the drive, creates the engine once, and runs
 * setLanguage, loadModel and startTT under the object lock. The engine answers through
 * textListener on that same worker thread, so the result and error paths read that thread's
 * interrupt flag to tell a stopped or superseded request from the current one. The engine field is
 * shared by all requests and is only touched inside the lock.
 */
package com.lordedor.interfree.teldetia.module.translate.text.translator;

import android.content.Context;

import com.lordedor.interfree.teldetia.data.result.OTGMTResult;
import com.lordedor.interfree.teldetia.global.Code;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.otg.OTGReceiverController;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.teldetia.offline.sdk.AutoTimeDisabledException;
import com.teldetia.offline.sdk.ConstantText;
import com.teldetia.offline.sdk.ExpiredException;
import com.teldetia.offline.sdk.TeldeTiaText;
import com.teldetia.offline.sdk.TeldeTiaTextListener;

/**
 * Offline text translation with the TeldeTiaText engine on the OTG drive. Each request runs on its
 * own worker thread; the engine is used by one request at a time, and a request that was stopped
 * or superseded reports nothing.
 */
public class OTGTextTranslator implements ITextTranslator {
    private static final String NMT_ERROR_PREFIX = "[ERROR]";

    /**
     * Read from the receiver controller's singleton when the translator is constructed, so that
     * controller must already hold a context by then.
     */
    private final Context mContext = OTGReceiverController.getInstance().getContext();
    private Callback callback;
    private TeldeTiaText teldeTiaText;
    /**
     * The worker of the latest request, or null once stopped; only its interrupt flag is used to
     * silence it.
     */
    private Thread translateThread;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startTranslate(Language sourceLanguage, Language targetLanguage, String text) {
        // Interrupting the previous worker first means a result or error that worker still
        // produces is dropped, not reported after or instead of this request's.
        stopTranslate();

        translateThread = new Thread(() -> translate(sourceLanguage, targetLanguage, text), "OTGTextTranslator");
        translateThread.start();
    }

    @Override
    public void stopTranslate() {
        // interrupt only sets a flag: a worker already inside startTT still finishes and holds the
        // lock until then, but its listener calls see the flag and report nothing. Clearing the
        // field makes a second call do nothing.
        if (translateThread != null) {
            translateThread.interrupt();
            translateThread = null;
        }
    }

    @Override
    public void destroy() {
        stopTranslate();
    }

    private void translate(Language sourceLanguage, Language targetLanguage, String text) {
        try {
            // When OTGCommon says the drive is not a TeldeTia key, the request ends with the
            // engine error code and no engine is created.
            if (!OTGCommon.getInstance().getTeldeTiaOtgOfflineChecking()) {
                callbackOnError(Code.TELDETIA_ERROR_OTG_ENGINE);
                return;
            }

            // The OTG language code is an index into OTGUtils.languageSet; an index outside the
            // array throws, and the catch below turns that into the engine error.
            ConstantText.Language source = OTGUtils.languageSet[sourceLanguage.getOTGLanguageCode()];
            ConstantText.Language target = OTGUtils.languageSet[targetLanguage.getOTGLanguageCode()];

            // setLanguage, loadModel and startTT share the engine state, so requests take turns.
            synchronized (this) {
                // Created lazily on the first request and reused after that; if createEngine
                // throws, the field stays null and the next request tries again.
                if (teldeTiaText == null) {
                    teldeTiaText = createEngine();
                }
                // Languages and model are set on every request because the engine is shared and
                // the previous request may have used another pair.
                teldeTiaText.setLanguage(source, target);
                teldeTiaText.loadModel();
                // The listener is called on this thread before startTT returns.
                teldeTiaText.startTT(text, source, target);
            }
        } catch (Exception e) {
            // Also covers AutoTimeDisabledException and ExpiredException from the engine.
            callbackOnLog("Offline translation failed: " + e);
            callbackOnError(Code.TELDETIA_ERROR_OTG_ENGINE);
        }
    }

    private TeldeTiaText createEngine() throws AutoTimeDisabledException, ExpiredException {
        // Every engine gets the shared textListener and the translate folder from StorageManager
        // before init runs.
        TeldeTiaText engine = new TeldeTiaText(mContext);
        engine.setListener(textListener);
        engine.setPath(StorageManager.getFilePath4Translate(mContext));
        engine.init();
        return engine;
    }

    /**
     * The engine calls this on the worker that ran startTT, so Thread.currentThread() here is that
     * request's worker.
     */
    private final TeldeTiaTextListener textListener = new TeldeTiaTextListener() {
        @Override
        public void onConnected() { }

        @Override
        public void onTranslationEnd(String s) {
            // NMTClient reports an unloaded model as "[ERROR] ..." text instead of failing.
            if (s.startsWith(NMT_ERROR_PREFIX)) {
                callbackOnLog(s);
                callbackOnError(Code.TELDETIA_ERROR_OTG_ENGINE);
                return;
            }

            OTGMTResult result = new OTGMTResult();
            result.setResult(s);
            // The same interrupt check as callbackOnError: the translation of a stopped or
            // superseded worker is built but dropped.
            if (callback != null && !Thread.currentThread().isInterrupted()) {
                callback.onResult(result);
            }
        }

        @Override
        public void onDisconnected() { }

        @Override
        public void onError(ConstantText.OfflineError offlineError) {
            // The caller gets only the single OTG engine code; the OfflineError itself goes only
            // to the log.
            callbackOnLog("Offline engine error: " + offlineError);
            callbackOnError(Code.TELDETIA_ERROR_OTG_ENGINE);
        }
    };

    /**
     * Suppressed for a request that was stopped or superseded.
     */
    private void callbackOnError(int errorCode) {
        if (callback != null && !Thread.currentThread().isInterrupted()) {
            callback.onError(errorCode);
        }
    }

    private void callbackOnLog(String log) {
        // Log lines are not filtered by the interrupt flag, so a stopped request can still log;
        // each line is prefixed with the class name from ObjectName.
        if (callback != null) {
            callback.onLog(ObjectName.getLogClassName(this) + log);
        }
    }
}

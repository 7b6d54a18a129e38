/*
 * Runs one utterance at a time through the platform SpeechRecognizer and chains its final text
 * into a text translator. startSpeechTranslate posts recognizer setup to the main thread. The
 * recognizer's listener turns its events into statuses, partial results and errors on the shared
 * Callback. On a final result it reports the recognized text, reports the close status and starts
 * translation, whose results and errors return through textTranslateCallback. Every recognizer
 * error is followed by a close status, while text translation errors are passed on without one.
 */
package com.lordedor.interfree.teldetia.module.translate.speech.translator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.lordedor.interfree.teldetia.data.result.PartialResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Code;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.translator.ExtraTextTranslator;

import java.util.ArrayList;

/**
 * Speech translation for source languages the gateway does not recognise: Android's
 * SpeechRecognizer produces the text, which ExtraTextTranslator then translates. All recognizer
 * calls are posted to the main thread, where its listener is also called.
 */
public class ExtraSpeechTranslator implements ISpeechTranslator {
    private final Context context;
    /**
     * SpeechRecognizer must be created and used on the main thread, so every recognizer call goes
     * through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ITextTranslator textTranslator = new ExtraTextTranslator();

    /**
     * Created on the first start and reused afterwards. destroy releases it and sets it back to
     * null, so a later start creates a new one.
     */
    private SpeechRecognizer speechRecognizer;
    private Callback callback;

    // Touched only on the main thread.
    private Language sourceLanguage;
    private Language targetLanguage;

    public ExtraSpeechTranslator(Context context) {
        this.context = context;
        textTranslator.setCallback(textTranslateCallback);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startSpeechTranslate(Language sourceLanguage, Language targetLanguage) {
        // Runs on the caller's thread before the post, so a translation of the previous utterance
        // stops at once rather than after the queued setup.
        textTranslator.stopTranslate();
        mainHandler.post(() -> {
            // Without a recognition service this reports ENGINE_DOWN followed by the close status,
            // and leaves the languages and the recognizer unchanged.
            if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                callbackOnLog("No speech recognition service");
                callbackOnError(Code.TELDETIA_ERROR_ENGINE_DOWN);
                return;
            }

            this.sourceLanguage = sourceLanguage;
            this.targetLanguage = targetLanguage;

            if (speechRecognizer == null) {
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
                speechRecognizer.setRecognitionListener(recognitionListener);
            } else {
                // On reuse, cancel ends any utterance still running before startListening begins
                // the new one.
                speechRecognizer.cancel();
            }

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLanguage.getCodeBCP47forSR());
            // Enables onPartialResults, which reports the interim text.
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
            speechRecognizer.startListening(intent);
        });
    }

    /**
     * Aborts the utterance and any translation still running, and reports status 5 as the
     * network translator does.
     */
    @Override
    public void stopSpeechTranslate() {
        textTranslator.stopTranslate();
        mainHandler.post(() -> {
            // Null when no start has reached recognizer creation. The close status is reported
            // anyway.
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
            }
            callbackOnStatus(Code.SPEECH_STATUS_CLOSE);
        });
    }

    // SpeechRecognizer owns the microphone only during an utterance, so there is no recording to
    // pause or to keep running in the background.
    @Override
    public void setPauseRecording(boolean pause) { }

    @Override
    public void startBackgroundRecording() { }

    @Override
    public void stopBackgroundRecording() { }

    @Override
    public void destroy() {
        textTranslator.destroy();
        // Posted like every other recognizer call, so it runs after any start or stop already
        // queued.
        mainHandler.post(() -> {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        });
    }

    private static String firstRecognition(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Takes the first candidate. It returns null when the bundle has no list or an empty one,
        // and callers treat that as no text.
        return (texts == null || texts.isEmpty()) ? null : texts.get(0);
    }

    /**
     * Maps SpeechRecognizer error constants to the app's Code values. For example,
     * ERROR_NETWORK_TIMEOUT becomes TELDETIA_ERROR_NETWORK and ERROR_NO_MATCH becomes
     * TELDETIA_ERROR_NO_SPEECH.
     */
    private static int toErrorCode(int recognizerError) {
        switch (recognizerError) {
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return Code.TELDETIA_ERROR_NETWORK;
            case SpeechRecognizer.ERROR_AUDIO:
                return Code.RECORDER_ERROR_ON_RECORDING;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return Code.RECORDER_ERROR_CREATE_RECORDER;
            case SpeechRecognizer.ERROR_CLIENT:
                return Code.SPEECH_ERROR_CLIENT_RUN;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return Code.TELDETIA_ERROR_SPEECH_TIMEOUT;
            case SpeechRecognizer.ERROR_NO_MATCH:
                return Code.TELDETIA_ERROR_NO_SPEECH;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return Code.TELDETIA_ERROR_ENGINE_BUSY;
            default:
                // server errors, too many requests, language not supported or unavailable
                return Code.TELDETIA_ERROR_ENGINE_DOWN;
        }
    }

    private final RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            // Statuses follow the recognizer's lifecycle: ready, beginning of speech, end of
            // speech, then close after a result or an error.
            callbackOnStatus(Code.SPEECH_STATUS_READY);
        }

        @Override
        public void onBeginningOfSpeech() {
            callbackOnStatus(Code.SPEECH_STATUS_BEGINNING);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (callback != null) {
                // Passes the recognizer's own dB level straight through. computeRms plays no part
                // here.
                callback.onRMSChange(rmsdB);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) { }

        @Override
        public void onEndOfSpeech() {
            callbackOnStatus(Code.SPEECH_STATUS_END);
        }

        @Override
        public void onError(int error) {
            callbackOnLog("SpeechRecognizer error " + error);
            callbackOnError(toErrorCode(error));
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            String text = firstRecognition(partialResults);
            // Missing or empty interim text is dropped silently, unlike an empty final result.
            if (text == null || text.isEmpty()) {
                return;
            }

            PartialResult partialResult = new PartialResult();
            partialResult.setResult(text);
            callbackOnResult(partialResult);
        }

        @Override
        public void onResults(Bundle results) {
            String text = firstRecognition(results);
            if (text == null || text.isEmpty()) {
                // An empty final result becomes an error, and callbackOnError then reports the
                // close status.
                callbackOnError(Code.EXTRA_SPEECH_ERROR_PARTIAL_RESULT_IS_NULL);
                return;
            }

            // Order matters: the recognized text comes first, then close for the recognition
            // phase, then translation with the languages saved at start. The translated result
            // arrives later through textTranslateCallback.
            callbackOnResult(Result.build(Result.Mode.RESULT_SR, text));
            callbackOnStatus(Code.SPEECH_STATUS_CLOSE);
            textTranslator.startTranslate(sourceLanguage, targetLanguage, text);
        }

        @Override
        public void onEvent(int eventType, Bundle params) { }
    };

    private final ITextTranslator.Callback textTranslateCallback = new ITextTranslator.Callback() {
        @Override
        public void onResult(Result result) {
            callbackOnResult(result);
        }

        @Override
        public void onError(int errorCode) {
            // Calls the outer callback directly rather than callbackOnError, because close was
            // already reported in onResults before translation began.
            if (callback != null) {
                callback.onError(errorCode);
            }
        }

        @Override
        public void onLog(String log) {
            callbackOnLog(log);
        }
    };

    private void callbackOnResult(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void callbackOnStatus(int status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    /**
     * A recognizer error ends the utterance, so status 5 follows it.
     */
    private void callbackOnError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
        callbackOnStatus(Code.SPEECH_STATUS_CLOSE);
    }

    private void callbackOnLog(String log) {
        if (callback != null) {
            // Prefixes each line with this object's log class name.
            callback.onLog(ObjectName.getLogClassName(this) + log);
        }
    }
}

/*
 * Translates text by sending an HTTP POST to a translation endpoint on a background thread and
 * reporting the first returned output, or an error code, through the registered Callback.
 * startTranslate first stops any running worker, sets the busy flag and starts a new
 * StartTranslateThread. stopTranslate interrupts that worker, and the worker checks its
 * interrupted flag before every callback, so a stopped request reports nothing. setCallback must
 * be called before a request finishes, because the callback helpers call the stored callback
 * directly.
 */
package com.lordedor.interfree.teldetia.module.translate.text.translator;

import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.network.common.NetworkUtilities;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QtransTextTranslator implements ITextTranslator {

    /* backing fields */
    private Callback callback;

    private StartTranslateThread startTranslateThread;

    /**
     * Written by startTranslate and stopTranslate; stopTranslate reads it to decide whether there
     * is a worker to interrupt.
     */
    private volatile boolean beingTextTranslated = false;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startTranslate(Language sourceLang, Language targetLang, String input) {
        // Stopping first means that only the newest request can still deliver a callback.
        stopTranslate();

        beingTextTranslated = true;

        startTranslateThread = new StartTranslateThread(sourceLang, targetLang, input);
        startTranslateThread.start();
    }

    @Override
    public void stopTranslate() {
        if (beingTextTranslated && startTranslateThread != null) {
            // Interrupting only sets the worker's flag; the worker still finishes its current step
            // but then skips its callback.
            startTranslateThread.interrupt();
        }

        beingTextTranslated = false;
    }

    @Override
    public void destroy() {
        stopTranslate();
    }



    private void callbackOnResult(Result result) {
        callback.onResult(result);
    }

    private void callbackOnLog(String logStr) {
        // Each log line is prefixed with the class name that ObjectName builds, so the callback
        // can tell which translator wrote it.
        callback.onLog(ObjectName.getLogClassName(this) + logStr);
    }

    private void callbackOnError(int errorCode) {
        callback.onError(errorCode);
    }



    private class StartTranslateThread extends Thread {

        /* fields */
        private Language sourceLang;
        private Language targetLang;
        private String input;

        /* constructor */
        StartTranslateThread(Language sourceLang, Language targetLang, String input) {
            this.sourceLang = sourceLang;
            this.targetLang = targetLang;
            this.input = input;
        }



        @Override
        public void run() {

            /* no text input */
            if (this.input == null) {
                // A null input reports -803 without making any network call, unless the worker has
                // already been stopped.
                if (Thread.currentThread().isInterrupted() == false) {
                    callbackOnError(-803);
                }

                return;
            }



            try {
                // Only the input text is URL-encoded as UTF-8; the language codes from
                // getCodeBCP47forMT go into the query string as they are.
                String response = NetworkUtilities.requestHttp("http://api.translate.example/translate/?source="+sourceLang.getCodeBCP47forMT()+"&target="+targetLang.getCodeBCP47forMT()+"&input="+ URLEncoder.encode(this.input,"UTF-8")+"&key=YOUR_API_KEY","POST");

                JSONObject jobj = new JSONObject(response);
                // Takes the first element of "outputs"; a missing field or an empty array throws
                // JSONException, which is reported as -802.
                JSONObject obj = jobj.getJSONArray("outputs").getJSONObject(0);
                String mt = obj.getString("output");

                /* success */
                if (Thread.currentThread().isInterrupted() == false) {
                    callbackOnResult(Result.build(Result.Mode.RESULT_MT, mt));
                }
            } catch (IOException e) {
                // Network failures end up here and are reported as -801.
                e.printStackTrace();

                if (Thread.currentThread().isInterrupted() == false) {
                    callbackOnError(-801);
                }
            } catch (JSONException e) {
                e.printStackTrace();

                if (Thread.currentThread().isInterrupted() == false) {
                    callbackOnError(-802);
                }
            }

        }
    }



}

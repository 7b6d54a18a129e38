/*
 * Sends one asynchronous GET through OkHttp for the Cloud TTS voice list, with the API key header,
 * and passes the outcome to every registered listener. Listeners should be added before start,
 * because the loop over them runs once, on OkHttp's callback thread.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

import com.lordedor.interfree.teldetia.renewal.module.audio.tts.TTSGCP;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Fetches the Cloud TTS voice list and hands the JSON body to the listeners.
public class VoiceList {

    public interface IVoiceListener {
        void onResponse(String json);

        void onFailure(String msg);
    }

    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * A plain list, written by addVoiceListener and iterated on OkHttp's callback thread.
     */
    private final List<IVoiceListener> listeners = new ArrayList<>();

    public void addVoiceListener(IVoiceListener listener) {
        listeners.add(listener);
    }

    public void start() {
        Request request = new Request.Builder().url(TTSGCP.Config.VOICES_ENDPOINT)
                .addHeader(TTSGCP.Config.API_KEY_HEADER, TTSGCP.Config.API_KEY)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // When no response arrives at all, each listener gets the exception message.
                for (IVoiceListener listener : listeners)
                    listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A response body can be read only once, so it is read before the loop and shared
                // by every listener.
                String body = response.body().string();
                for (IVoiceListener listener : listeners) {
                    // A non-2xx reply is reported as a failure with status and body, e.g. "403 "
                    // followed by the error JSON.
                    if (response.isSuccessful())
                        listener.onResponse(body);
                    else
                        listener.onFailure(response.code() + " " + body);
                }
            }
        });
    }
}

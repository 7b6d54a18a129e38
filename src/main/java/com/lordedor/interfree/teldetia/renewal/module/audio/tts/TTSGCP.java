/*
 * Turns text into speech through the Google Cloud Text-to-Speech REST API and plays the MP3 it
 * returns. Whenever a network becomes available the voice list is requested, and the first reply
 * that reaches onResponse fills mVoiceCollection. preparedTTS picks a voice for the language and
 * gender, builds a VoiceMessage and posts it from a new thread in runnableSend; the reply becomes
 * a base64 data URI that is handed to the Player and played. If no reply has arrived 3000 ms after
 * sending, TTS_DELAY_START is broadcast, and a later reply broadcasts TTS_DELAY_END. Player
 * states, errors and logs are relayed to the ITTS callback.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.audio.Player;
import com.lordedor.interfree.teldetia.module.audio.common.IPlayer;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.AudioConfig;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.EAudioEncoding;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.ESSMLlVoiceGender;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.GCPVoice;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.Input;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.VoiceCollection;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.VoiceList;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp.VoiceMessage;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.setting.common.ISetting;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TTSGCP implements ITTS,  VoiceList.IVoiceListener {

    private static final String TAG = "TTSGCP";

    // singleton pattern
    private static TTSGCP sInstance = null;
    /**
     * Voices keyed by language code. It stays null until a voice list reply is parsed, and until
     * then canSupport returns false and preparedTTS finds no voice.
     */
    private VoiceCollection mVoiceCollection;
    private VoiceList mVoiceList;
    /**
     * Built by preparedTTS and read by runnableSend on its worker thread; each request replaces
     * it.
     */
    private VoiceMessage mVoiceMessage;
    /**
     * Milliseconds after sending before DelayCheckTimer checks whether audio has arrived.
     */
    private static final long TIMEOUT = 3000;
    /**
     * Set by the timer when no reply came in time, so the reply handler knows to broadcast
     * TTS_DELAY_END; preparedTTS resets it.
     */
    private boolean m3SecondsPassed = false;
    private final static int TTS_PREPARE = 0;
    private final static int TTS_RECEIVED_THE_RESULT = 1;
    /**
     * Goes from TTS_PREPARE to TTS_RECEIVED_THE_RESULT when audio arrives; DelayCheckTimer tests
     * it with "<".
     */
    private int mTTS_StateChecker = TTS_PREPARE;

    /**
     * Created lazily on the first send and reused for later requests.
     */
    private OkHttpClient okHttpClient;
    private Request request;
    private Context mContext;
    private Language language;

    private ITTS.Callback callback;
    private IPlayer player;
    /**
     * True only between play() and pause() or stop(); pause and stop call the player only while it
     * is true.
     */
    private boolean isPlaying;

    private TTSGCP(Context context) {
        mContext = context;
        mVoiceList = new VoiceList();
        mVoiceList.addVoiceListener(this);
        isPlaying = false;

        player = new Player();
        player.setCallback(playerCallback);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        // The voice list is requested again each time any network becomes available, so a list
        // that failed while offline is fetched after reconnecting.
        connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                mVoiceList.start();
            }

            @Override
            public void onLost(Network network) {
            }
        });
    }

    @Override
    public void setCallback(ITTS.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void preparedTTS(String memory_text, Language language, ISetting.TTS_GENDER gender) {
        // The language is stored before any check, so isPlaying(Language) compares against the
        // latest request even when that request fails. When offline, error -628 is raised and
        // nothing is sent.
        this.language = language;
        m3SecondsPassed = false;
        mTTS_StateChecker = TTS_PREPARE;
        if (!NetUtils.isConnected(mContext)) {
            callbackOnError(-628);
            return;
        }
        // Takes the first voice of the language whose gender text passes the comparison with
        // gender.toString(). If none passes, it falls back to the first voice listed; for example,
        // a list holding only a male voice yields that voice for any requested gender.
        GCPVoice gcpVoice = null;
        if (mVoiceCollection != null) {
            List<GCPVoice> voices = mVoiceCollection.getGCPVoices(LanguageUtils.convert_GCP_BCP47(language.getCodeBCP47forSR()));
            if (voices != null) {
                for (int i = 0; i < voices.size(); i++) {
                    if (voices.get(i).getESSMLlGender().toString() == gender.toString()) {
                        gcpVoice = new GCPVoice(voices.get(i).getLanguageCode(), voices.get(i).getName());
                        break;
                    }
                }

                if (gcpVoice == null)
                    gcpVoice = new GCPVoice(voices.get(0).getLanguageCode(), voices.get(0).getName());
            } else {
                Log.e(TAG, "This language is not supported TTS");
                callbackOnError(-621);
            }
        }
        // MP3 encoding matches the audio/mp3 data URI built from the reply.
        AudioConfig audioConfig = new AudioConfig.Builder().addAudioEncoding(EAudioEncoding.MP3).build();

        if (gcpVoice != null && audioConfig != null) {
            mVoiceMessage = new VoiceMessage.Builder().addParameter(new Input(memory_text))
                    .addParameter(gcpVoice)
                    .addParameter(audioConfig)
                    .build();
            // Sending runs off the caller's thread; preparedTTS returns before any reply arrives.
            new Thread(runnableSend).start();
            this.memory_text = memory_text;
        } else {
            Log.e(TAG, "GcpVoice or AudioConfig does not setting");
            callbackOnError(-622);
        }
    }

    // singleton 패턴에 만들기
    public static TTSGCP getInstance(Context context) {
        // The context of the first caller is kept for connectivity checks and the network
        // callback.
        if (sInstance == null)
            sInstance = new TTSGCP(context);
        return sInstance;
    }


    @Override
    public void play() {
        isPlaying = true;
        player.play();
    }

    @Override
    public void pause() {
        // The player is touched only when this object believes it is playing. A server reply starts
        // playback through play(), which sets isPlaying.
        if (isPlaying)
            player.pause();
        isPlaying = false;
    }

    @Override
    public void stop() {
        if (isPlaying)
            player.stop();
        isPlaying = false;
    }

    @Override
    public void release() {
        try {
            if (player != null) {
                player.release();
            }
        } catch(IllegalArgumentException ex) {
            callbackOnError(-626);
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }
    @Override
    public boolean isPlaying(Language language) {
        // True only while playing and only for the language of the latest preparedTTS call.
        if (language == null)
            return false;
        return isPlaying() && language.equals(this.language);
    }
    @Override
    public boolean canSupport(Language language) {
        if (language == null || (mVoiceCollection == null)
                || mVoiceCollection.getNames(LanguageUtils.convert_GCP_BCP47(language.getCodeBCP47forSR())) == null)
            return false;
        return true;
    }

    /**
     * Unlike canSupport, this returns true while the voice list is still missing, so the button
     * appears before support is known. It returns false only when a loaded list has no names for
     * the language.
     */
    public boolean showButton(Language language) {
        if(NetUtils.isConnected(mContext)==true&&mVoiceCollection==null){
            // Asks for the voice list again without waiting for it (this runs on the UI thread).
            mVoiceList.start();
        }
        if ( mVoiceCollection == null || mVoiceCollection.getNames(LanguageUtils.convert_GCP_BCP47(language.getCodeBCP47forSR())) != null )
            return true;
        else
            return false;
    }

    /**
     * Player status codes are renumbered before they are relayed: 0 becomes 1, 1 becomes 3, 2
     * becomes 0 and 3 becomes 2. Any other value passes through unchanged.
     */
    IPlayer.Callback playerCallback = new IPlayer.Callback() {
        @Override
        public void onStatus(int status) {
            // translate player states into TTS states
            switch(status) {
                case 0: {
                    status = 1;
                } break;

                case 1: {
                    // stop() runs before the status is relayed, so isPlaying is already false when
                    // the callback receives 3.
                    stop();
                    status = 3;
                } break;

                case 2: {
                    status = 0;
                } break;

                case 3: {
                    status = 2;
                } break;

            }
            callbackOnStatus(status);
        }

        @Override
        public void onError(int errorCode) {
            callbackOnError(errorCode);
        }

        @Override
        public void onLog(String message) {
            callbackOnLog(message);
        }
    };

    private void callbackOnStatus(int status) {
        if (callback != null)
            callback.onStatus(status);
    }
    private void callbackOnError(int errorCode) {
        if (callback != null)
            callback.onError(errorCode);
    }
    private void callbackOnLog(String log) {
        if (callback != null)
            callback.onLog(ObjectName.getLogClassName(TTSGCP.this) + log);
    }

    /**
     * Endpoints of the v1beta1 API; the key travels in the X-Goog-Api-Key header, not in the URL.
     */
    public class Config {
        public static final String API_KEY = "YOUR_API_KEY";
        public static final String API_KEY_HEADER = "X-Goog-Api-Key";

        public static final String VOICES_ENDPOINT = "https://texttospeech.googleapis.com/v1beta1/voices";
        public static final String SYNTHESIZE_ENDPOINT = "https://texttospeech.googleapis.com/v1beta1/text:synthesize";

    }

    /**
     * Posts mVoiceMessage's JSON text to the synthesize endpoint and starts the delay timer before
     * enqueueing the call. The reply is handled on OkHttp's callback thread: a transport failure
     * gives -623, and a null or non-200 response gives -624.
     */
    private Runnable runnableSend = new Runnable() {
        @Override
        public void run() {
            if(okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, mVoiceMessage.toString());
            request = new Request.Builder().url(Config.SYNTHESIZE_ENDPOINT)
                    .addHeader(Config.API_KEY_HEADER,Config.API_KEY)
                    .addHeader("Content-Type","application/json; charset=utf-8")
                    .post(body)
                    .build();

            // 3sec
            Timer timer = new Timer(true);
            timer.schedule(new DelayCheckTimer(), TIMEOUT);

            okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback(){
                @Override
                public void onFailure(Request request, IOException e) {
                    callbackOnError(-623);
                    Log.e(TAG, "onFailure error : " + e.getMessage());
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    if(response != null) {
                        if (response.code() == 200) {
                            // Reading the body as a string consumes it.
                            String json = response.body().string();
                            JsonParser parser = new JsonParser();
                            JsonObject rootObj = parser.parse(json).getAsJsonObject();

                            if (rootObj != null) {
                                // audioContent is read as its JSON text with the quotes stripped
                                // and prefixed to form a data URI. A missing audioContent field
                                // would throw here.
                                String source = "data:audio/mp3;base64," + rootObj.get("audioContent").toString().replace("\"", "");
                                player.setSource(source);
                                play();
                                mTTS_StateChecker = TTS_RECEIVED_THE_RESULT;
                                // The delay end event is broadcast only when the start event was
                                // sent earlier; a reply within 3000 ms sends neither event.
                                if (m3SecondsPassed) { // when finish TTS
                                    GlobalEvent event =
                                            new GlobalEvent(GlobalEvent.EventType.TTS_DELAY_END);
                                    GlobalEventManager.getInstance().notifyEvent(event);
                                }
                            }
                        } else {
                            // The body is closed here because this path never reads it.
                            response.body().close();
                            callbackOnError(-624);
                        }
                    } else {
                        callbackOnError(-624);
                    }
                }
            });
        }
    };

    /**
     * Runs once, TIMEOUT after sending. It does nothing if the result is already marked as
     * received.
     */
    class DelayCheckTimer extends TimerTask {
        @Override
        public void run() {
            if (mTTS_StateChecker < TTS_RECEIVED_THE_RESULT) {
                m3SecondsPassed = true;
                GlobalEvent event =
                        new GlobalEvent(GlobalEvent.EventType.TTS_DELAY_START);
                GlobalEventManager.getInstance().notifyEvent(event);
                cancel();
            }
        }
    }

    @Override
    public void onResponse(String resultJson) {
        if (mVoiceCollection != null) {
            return;
        }

        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(resultJson);

        // A reply whose structure fails these checks raises -627 and leaves the collection null,
        // so a later reply can still fill it.
        if (element == null || element.getAsJsonObject() == null || element.getAsJsonObject().get("voices").getAsJsonArray() == null) {
            Log.e(TAG, "get error json");
            callbackOnError( -627);
            return;
        }

        JsonArray jsonArray = element.getAsJsonObject().get("voices").getAsJsonArray();

        // Once assigned, later voice list replies return at the top of this method.
        mVoiceCollection = new VoiceCollection();
        for (int i = 0; i < jsonArray.size(); i++) {
            String languageCode = "";
            String voiceName = "";
            ESSMLlVoiceGender ssmlGender = null;
            // This default is overwritten by the value read from each voice entry below.
            int naturalSampleRateHertz = 16000;

            JsonArray jsonLanguageCodes = jsonArray.get(i).getAsJsonObject().get("languageCodes").getAsJsonArray();
            if (jsonLanguageCodes.get(0) != null) {
                languageCode = jsonLanguageCodes.get(0).toString().replace("\"", "");
            } else
                continue;

            voiceName = jsonArray.get(i).getAsJsonObject().get("name").toString().replace("\"", "");
            ssmlGender = ESSMLlVoiceGender.convert(jsonArray.get(i).getAsJsonObject().get("ssmlGender")
                    .toString().replace("\"", ""));

            naturalSampleRateHertz = jsonArray.get(i).getAsJsonObject().get("naturalSampleRateHertz").getAsInt();

            GCPVoice gcpVoice = new GCPVoice(languageCode, voiceName, ssmlGender, naturalSampleRateHertz);
            mVoiceCollection.add(languageCode, gcpVoice);
        }
    }

    @Override
    public void onFailure(String resultJson) {
        Log.e(TAG, "Loading Voice List Error, error code : " + resultJson);
        callbackOnError(-625);
    }

    /**
     * The last text sent for synthesis, written only after the send thread starts.
     */
    private String memory_text;
}

/*
 * Wraps the platform TextToSpeech engine behind the ITTS interface and speaks text directly
 * through it. The constructor starts engine initialization, which finishes later in
 * onInitListener: that listener records whether it succeeded, fills the shared static
 * language-support map and posts a global ready event. preparedTTS can only succeed after that
 * callback: it sets the engine locale from the language's BCP-47 code and queues the text,
 * reporting status and negative error codes through the Callback. Utterance completion arrives on
 * utteranceProgressListener, which reports status 3 only for the utterance tagged with the package
 * name.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.audio.Player;
import com.lordedor.interfree.teldetia.module.audio.common.IPlayer;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TTSAndroid implements ITTS{

    private static final String TTS_FILE_NAME = "_tempAndroidTTS.wav";


    private Context context;
    private Callback callback;

    private TextToSpeech tts;
    private IPlayer player;

    private String pkgName;

    private boolean isEngineLoaded;
    private boolean isPlaying;
    private Language language;
    /**
     * Static, so support results gathered when one instance's engine initializes are visible to
     * every instance; stays empty until some engine reports SUCCESS.
     */
    private static Map<Language, Boolean> ttsSupportMap = new HashMap<>();

    private File ttsFile;

    /** TTS target text */
    private String text;




    /**
     * isEngineLoaded stays false until onInit runs, so a preparedTTS call made before then fails
     * with -601 and shuts the engine down.
     */
    public TTSAndroid(Context context) {
        this.context = context;
        this.pkgName = context.getPackageName();
        this.isEngineLoaded = false;
        this.isPlaying = false;
        this.player = new Player();
        this.player.setCallback(playerCallback);

        tts = new TextToSpeech(context, onInitListener);
        tts.setOnUtteranceProgressListener(utteranceProgressListener);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void preparedTTS(String text, Language language, ISetting.TTS_GENDER gender) {
        this.language = language;
        if (!isEngineLoaded) {
            callbackOnError(-601);
            release();
            return;
        }
        this.text = text;
        try {
            // setLanguage returns a negative value (missing data or unsupported) when the locale
            // cannot be used, while zero or more means some level of availability, so only
            // negatives are treated as error -602.
            if (tts.setLanguage(new Locale(language.getCodeBCP47forTTS())) < 0) {
                callbackOnError(-602);
            } else {
                if(!synthesizeTTS(ttsFile)) {
                    callbackOnError(-604);
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while setting the locale or speaking is handled like an
            // unloaded engine: error -601, then a full release.
            callbackOnError(-601);
            release();
        }
    }

    @Override
    public void play() {
        // Speech already starts inside preparedTTS, so play only raises the flag that lets pause
        // and stop forward to tts.stop.
        isPlaying = true;
    }

    @Override
    public void pause() {
        // The engine is stopped only while flagged as playing; the flag is cleared in every case.
        if (isPlaying) {
            tts.stop();
        }

        isPlaying = false;
    }

    @Override
    public void stop() {
        if (isPlaying) {
            tts.stop();
        }

        isPlaying = false;
    }

    @Override
    public void release() {
        // After shutdown the TextToSpeech instance cannot be reused, so isEngineLoaded is cleared
        // and later preparedTTS calls fail with -601 instead of using it.
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }

            if (player != null) {
                player.release();
            }
        } catch (IllegalArgumentException ignore) {}

        this.isEngineLoaded = false;
    }


    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isPlaying(Language language) {
        return language != null && isPlaying() && language.equals(this.language);
    }

    @Override
    public boolean canSupport(Language language) {
        if (language == null) {
            return false;
        }

        Boolean support = ttsSupportMap.get(language);
        // A language never checked, or a map not yet filled, gives false rather than a null
        // unboxing.
        return (support == null)? false : support;
    }

    private boolean synthesizeTTS(File ttsFile) {
        boolean result = true;

        // Before API 21 the utterance id travels in a params map; from API 21 on, the
        // four-argument speak overload takes it directly. Both use the package name so onDone can
        // match it, and QUEUE_FLUSH drops anything still queued.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, pkgName);
            // Status 0 is reported before speak is attempted, so a failed speak shows status 0
            // followed by error -604 from preparedTTS.
            callbackOnStatus(0);


            if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params) != TextToSpeech.SUCCESS) {
                result = false;
            }
        } else {
            callbackOnStatus(0);
            if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, pkgName) != TextToSpeech.SUCCESS) {
                result = false;
            }
        }

        return result;
    }


    // TextToSpeech Engine Callback
    @SuppressWarnings("deprecation")
    private TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int i) {
            callbackOnLog("Engine Status: " + i);
            // Only SUCCESS marks the engine loaded; any other status leaves the support map
            // untouched and sends no ready event.
            isEngineLoaded = (i == TextToSpeech.SUCCESS);

            if (isEngineLoaded) {
                createTTSSupportMap(tts);

                GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.ANDROID_TTS_READY));
            }
        }
    };

    private UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String s) {

        }

        @Override
        public void onDone(String s) {
            // Completions for other utterance ids, or ones arriving after release cleared
            // isEngineLoaded, produce no status.
            if (isEngineLoaded && s.equals(pkgName)) {
                callbackOnStatus(3);
            }
        }

        @Override
        public void onError(String s) {
            // Every utterance failure maps to -603, and the failing id is logged.
            callbackOnError(-603);
            callbackOnLog("UtteranceID: " + s);
        }
    };

    private void callbackOnStatus(int status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    private void callbackOnError(int error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void callbackOnLog(String message) {
        if (callback != null) {
            callback.onLog(ObjectName.getLogClassName(this) + message);
        }
    }

    /**
     * Translates player status codes into this class's TTS codes, e.g. player 0 becomes 1, 1
     * becomes 3 and 2 becomes 0; codes reaching only the default branch pass through unchanged.
     */
    IPlayer.Callback playerCallback = new IPlayer.Callback() {
        @Override
        public void onStatus(int status) {
            // Maps player status codes to TTS status codes
            switch (status){
                case 0:
                    callbackOnStatus(1);
                    break;
                case 1:
                    callbackOnStatus(3);
                    break;
                case 2:
                    callbackOnStatus(0);
                    break;
                case 3:
                    callbackOnStatus(2);
                default:
                    callbackOnStatus(status);
            }
        }

        @Override
        public void onError(int error) {
            callbackOnError(error);
        }

        @Override
        public void onLog(String log) {
            callbackOnLog(log);
        }
    };


    private static void createTTSSupportMap(TextToSpeech tts) {
        if (tts == null) {
            return;
        }

        for (int i = 0; i < Language.values().length; i++) {
            Language language = Language.values()[i];

            if (language != null) {
                // Only LANG_AVAILABLE counts as supported; the country-level results, missing data
                // and unsupported all store false.
                ttsSupportMap.put(language, (tts.isLanguageAvailable(new Locale(language.getCodeBCP47forTTS())) == TextToSpeech.LANG_AVAILABLE));
            }
        }
    }
}

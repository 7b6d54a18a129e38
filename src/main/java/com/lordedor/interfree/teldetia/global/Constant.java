/*
 * Compile-time settings for the app: feature and logging switches, translation-mode indices, text
 * length limits, the server address and port, default recent-language lists, storage bucket
 * locations, and paths and integer keys for banner images and their link files. Primitive and
 * literal string values are inlined into classes that use them, so those classes must be
 * recompiled after a change.
 */
package com.lordedor.interfree.teldetia.global;

public class Constant {

    public static final int EXPANSION_FILE_VERSION = 186;

    public static final boolean FOR_BIG_MONITOR = false;

    public static final boolean IS_ANDROID_BASE = true;
    public static final boolean IS_PREVIOUS_SERVER = true;

    /**
     * All logging switches are off; being constants, code guarded by them can be dropped at
     * compile time.
     */
    public static final boolean SHOW_DEBUG_LOG = false;
    public static final boolean SHOW_GPS_LOG = false;
    public static final boolean SAVE_AUDIO_LOG = false;

    public static final boolean TTS_ANDROID_TO_FILE = false;

    /**
     * NONE is -1 so it stays distinct from the mode indices 0 to 5.
     */
    public static final int TRANS_INDEX_NONE = -1;
    public static final int TRANS_INDEX_SPEECH = 0;
    public static final int TRANS_INDEX_TEXT = 1;
    public static final int TRANS_INDEX_IMAGE = 2;
    public static final int TRANS_INDEX_LAUNCHER = 3;
    public static final int TRANS_INDEX_EVAL = 4;
    public static final int TRANS_INDEX_TALK = 5;

    /**
     * Each warning limit sits below its hard limit: 250 of 300 online, 40 of 50 offline.
     */
    public static final int MAX_TRANSLATION_TEXT_LENGTH = 300;
    public static final int MAX_TRANSLATION_WARNING_TEXT_LENGTH = 250;
    public static final int MAX_TRANSLATION_TEXT_LENGTH_FOR_OFFLINE = 50;
    public static final int MAX_TRANSLATION_WARNING_TEXT_LENGTH_FOR_OFFLINE = 40;

    public static final String TELDETIA_ADDR = "translation-server.example";
    public static final int TELDETIA_PORT = 5040;

    /**
     * Built at class load from Language calls, so unlike the literals these are not inlined;
     * entries are joined by '|', for example Korean then English for sources.
     */
    public static final String DEFAULT_RECENT_SOURCE_LANGUAGES = Language.KOREAN.getCodeISO639() + "|" + Language.ENGLISH.getCodeISO639();
    public static final String DEFAULT_RECENT_TARGET_LANGUAGES = Language.ENGLISH.getCodeISO639() + "|" + Language.KOREAN.getCodeISO639();

    public static final String FIREBASE_STORAGE_ASIA_BUCKET = "gs://example-storage-bucket/";
    public static final String FIREBASE_STORAGE_ASIA_BUCKET_FOR_OTG_RES = "gs://example-storage-bucket/";
    public static final String TELDETIA_OTG_RESOURCE = FIREBASE_STORAGE_ASIA_BUCKET_FOR_OTG_RES + "TeldeTiaOffline.zip";
    public static final String TELDETIA_OTG_META_FOR_RESOURCE = FIREBASE_STORAGE_ASIA_BUCKET_FOR_OTG_RES + "meta";

    // 외부 리소스  경로
    public static final String EXTERNAL_DATA_PATH = "/TeldeTia";

    // 스플레시
    public static final String BANNER_SPLASH_KOR_PATH = "splash_kor.png";
    public static final String BANNER_SPLASH_ENG_PATH = "splash_eng.png";

    /**
     * Full paths prefix the file names above with the folder, for example
     * banner/splash/splash_kor.png.
     */
    public static final String BANNER_SPLASH_PNG_KOR_PATH = "banner/splash/"+BANNER_SPLASH_KOR_PATH;
    public static final String BANNER_SPLASH_PNG_ENG_PATH = "banner/splash/"+BANNER_SPLASH_ENG_PATH;

    /**
     * Keys run 0 to 9 across all banner images and link files, each with its own key, Korean even
     * and English odd.
     */
    public static final int BANNER_SPLASH_KOR_KEY = 0;
    public static final int BANNER_SPLASH_ENG_KEY = 1;

    // 햄버거 메뉴 배너
    public static final String BANNER_HAMBURGER_KOR_PATH = "hamburger_kor.png";
    public static final String BANNER_HAMBURGER_ENG_PATH = "hamburger_eng.png";

    public static final String BANNER_HAMBURGER_PNG_KOR_PATH = "banner/hamburger/"+BANNER_HAMBURGER_KOR_PATH;
    public static final String BANNER_HAMBURGER_PNG_ENG_PATH = "banner/hamburger/"+BANNER_HAMBURGER_ENG_PATH;

    public static final int BANNER_HAMBURGER_KOR_KEY = 2;
    public static final int BANNER_HAMBURGER_ENG_KEY = 3;

    // 햄버거 메뉴 링크
    public static final String BANNER_HAMBURGER_LNK_KOR_PATH = "hamburger_kor.txt";
    public static final String BANNER_HAMBURGER_LNK_ENG_PATH = "hamburger_eng.txt";

    /**
     * Link text files sit in the same folder as their banner image.
     */
    public static final String BANNER_HAMBURGER_TXT_KOR_PATH = "banner/hamburger/"+BANNER_HAMBURGER_LNK_KOR_PATH;
    public static final String BANNER_HAMBURGER_TXT_ENG_PATH = "banner/hamburger/"+BANNER_HAMBURGER_LNK_ENG_PATH;

    public static final int BANNER_HAMBURGER_KOR_LNK_KEY = 4;
    public static final int BANNER_HAMBURGER_ENG_LNK_KEY = 5;

    // 전면 배너
    public static final String BANNER_FULL_KOR_PATH = "full_kor.png";
    public static final String BANNER_FULL_ENG_PATH = "full_eng.png";

    /**
     * Full-screen banners use the banner/full_event/ folder for both images and link files.
     */
    public static final String BANNER_FULL_PNG_KOR_PATH = "banner/full_event/"+BANNER_FULL_KOR_PATH;
    public static final String BANNER_FULL_PNG_ENG_PATH = "banner/full_event/"+BANNER_FULL_ENG_PATH;

    public static final int BANNER_FULL_KOR_KEY = 6;
    public static final int BANNER_FULL_ENG_KEY = 7;

    // 전면 배너 링크
    public static final String BANNER_FULL_LNK_KOR_PATH = "full_kor.txt";
    public static final String BANNER_FULL_LNK_ENG_PATH = "full_eng.txt";

    public static final String BANNER_FULL_TXT_KOR_PATH = "banner/full_event/"+BANNER_FULL_LNK_KOR_PATH;
    public static final String BANNER_FULL_TXT_ENG_PATH = "banner/full_event/"+BANNER_FULL_LNK_ENG_PATH;

    public static final int BANNER_FULL_KOR_LNK_KEY = 8;
    public static final int BANNER_FULL_ENG_LNK_KEY = 9;

}

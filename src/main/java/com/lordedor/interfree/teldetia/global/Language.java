/*
 * Catalogs the languages the app can handle. Each constant carries an OTG language code, a
 * four-entry array of codes and a native name, five feature flags and a string resource for its
 * localized name. Lookups work two ways: getLanguageByISO639 reads a map from three-letter code to
 * ordinal that the static block fills once, and getLanguageByLocale scans the constants in
 * declaration order, matching the language prefix of the speech-recognition tag. The instance
 * getters read array slots chosen by the index constants, and the two name methods resolve the
 * resource through an Android Context.
 */
package com.lordedor.interfree.teldetia.global;

import android.content.Context;
import android.content.res.Configuration;

import com.lordedor.interfree.teldetia.R;

import java.util.HashMap;
import java.util.Locale;

public enum Language {
    /**
     * Arguments in order: OTG code, {ISO 639 style code, SR tag, short code, native name},
     * extra-for-TTS, network text, speech text, image, non-PTT, name resource. Only the first six
     * constants have a non-negative OTG code and support network text translation.
     */
    KOREAN(Language.KOREAN_CODE, new String[] {"KOR", "ko-KR", "ko", "한국어"}, false, true, true, true, true, R.string.korean),
    ENGLISH(Language.ENGLISH_CODE, new String[] {"ENG", "en-US", "en", "English"}, false, true, true, true, true, R.string.english),
    JAPANESE(Language.JAPANESE_CODE, new String[] {"JPN", "ja-JP", "ja", "日本語"}, false, true, true, true, true, R.string.japanese),
    CHINESE(Language.CHINESE_CODE, new String[] {"CHN", "zh-CN", "zh", "中文"}, false, true, true, true, true, R.string.chinese),
    /**
     * Both Chinese variants reuse the code array and OTG code of CHINESE, which is declared first,
     * so lookups by "CHN" or by "zh" resolve to CHINESE. They differ from it only in having the
     * speech, image and non-PTT flags off.
     */
    CHINESE_SIMPLIFIED(Language.CHINESE_CODE, new String[]{"CHN", "zh-CN", "zh", "中文"}, false, true, false, false, false, R.string.chinese),
    CHINESE_TRADITIONAL(Language.CHINESE_CODE, new String[]{"CHN", "zh-CN", "zh", "中文"}, false, true, false, false, false, R.string.chinese),

    // languages without an OTG language code use -1
    SPANISH(-1, new String[]{"ESP", "es-ES", "es", "Español"}, true, false, true, true, false, R.string.spanish),
    FRENCH(-1, new String[]{"FRA", "fr-FR", "fr", "Français"}, true, false, true, true, false, R.string.french),
    GERMAN(-1, new String[]{"DEU", "de-DE", "de", "Deutsch"}, true, false, true, true, false, R.string.german),
    GREEK(-1, new String[]{"GRC", "el-GR", "el", "Ελληνικά"}, true, false, true, false, false, R.string.greek),
    DUTCH(-1, new String[]{"NLD", "nl-NL", "nl", "Nederlands"}, true, false, true, false, false, R.string.dutch),
    NORWEGIAN(-1, new String[]{"NOR", "nn-NO", "nn", "norsk"}, true, false, true, false, false, R.string.norwegian),
    DANISH(-1, new String[]{"DAN", "da-DK", "da", "dansk"}, true, false, true, false, false, R.string.danish),
    RUSSIAN(-1, new String[]{"RUS", "ru-RU", "ru", "русский"}, true, false, true, true, false, R.string.russian),
    ROMANIAN(-1, new String[]{"RUM", "ro-RO", "ro", "românesc"}, true, false, true, false, false, R.string.romanian),
    MALAY(-1, new String[]{"MAY", "ms-MY", "ms", "Melayu"}, true, false, true, false, false, R.string.malay),
    VIETNAMESE(-1, new String[]{"VIE", "vi-VN", "vi", "Tiếng việt"}, true, false, true, false, false, R.string.vietnamese),
    SWEDISH(-1, new String[]{"SWE", "sv-SE", "sv", "Svenska"}, true, false, true, false, false, R.string.swedish),
    ARABIC(-1, new String[]{"ARA", "ar-AE", "ar", "العربية"}, true, false, true, false, false, R.string.arabic),
    ICELANDIC(-1, new String[]{"ICE", "is-IS", "is", "Íslensku"}, true, false, true, false, false, R.string.icelandic),
    ITALIAN(-1, new String[]{"ITA", "it-IT", "it", "italiano"}, true, false, true, false, false, R.string.italian),
    INDONESIAN(-1, new String[]{"IND", "id-ID", "id", "Orang indonesia"}, true, false, true, false, false, R.string.indonesian),
    CZECH(-1, new String[]{"CZE", "cs-CZ", "cs", "Česky"}, true, false, true, false, false, R.string.czech),
    THAI(-1, new String[]{"THA", "th-TH", "th", "ไทย"}, true, false, true, false, false, R.string.thai),
    TURKISH(-1, new String[]{"TUR", "tr-TR", "tr", "Türk"}, true, false, true, false, false, R.string.turkish),
    PORTUGUESE(-1, new String[]{"POR", "pt-PT", "pt", "Português"}, true, false, true, false, false, R.string.portuguese),
    POLISH(-1, new String[]{"POL", "pl-PL", "pl", "Polski"}, true, false, true, false, false, R.string.polish),
    FINNISH(-1, new String[]{"FIN", "fi-FI", "fi", "suomalainen"}, true, false, true, false, false, R.string.finnish),
    HUNGARIAN(-1, new String[]{"HUN", "hu-HU", "hu", "magyar"}, true, false, true, false, false, R.string.hungarian),
    HINDI(-1, new String[]{"HIN", "hi-IN", "hi", "हिन्दी"}, true, false, true, false, false, R.string.hindi),
    PERSIAN(-1, new String[]{"PER", "fa-IR", "fa", "فارسی"}, true, false, true, false, false, R.string.persian),
    /**
     * Placeholder whose flags are all false and whose resource id is -1. Its ISO code is
     * registered in the lookup map, but its SR tag can never match getLanguageByLocale, because
     * the search prefix always ends in a hyphen.
     */
    NOT_DEFINED(-1, new String[]{"NaN", "", "", ""}, false, false, false, false, false, -1);


    /**
     * These are compile-time constants, so the enum constructor arguments above can refer to them
     * even though they are declared after the constants.
     */
    public static final int KOREAN_CODE = 0;
    public static final int ENGLISH_CODE = 1;
    public static final int JAPANESE_CODE = 2;
    public static final int CHINESE_CODE = 3;

    /**
     * Indexes into each constant's code array. The MT, TTS and Locale-language indexes all point
     * at slot 2, so those three getters return the same short code, e.g. "ko" for KOREAN.
     */
    private static final int ISO_639       = 0; //ISO 639 style code
    private static final int BCP_47_SR     = 1; //BCP 47 for Speech Recognizer API
    private static final int BCP_47_MT     = 2; //BCP 47 for Machine Translation
    private static final int BCP_47_TTS    = 2; //BCP 47 for Text To Speech
    private static final int LOCAL_NAME    = 3; //Name of the language in localization
    private static final int BCP_47_LOCALE_LANG = 2; //the language part of the BCP 47 for constructing Locale

    /**
     * Maps an ISO 639 style code to an ordinal. It must be declared above the static block so that
     * it is initialized before that block fills it.
     */
    private static final HashMap<String, Integer> LANG_FINDER_MAP = new HashMap<>();

    /**
     * Reads the ordinal from LANG_FINDER_MAP and indexes values(), so "JPN" gives JAPANESE. The
     * code must be one registered in the static block: an unknown key yields null, and unboxing
     * that null throws NullPointerException.
     */
    public static Language getLanguageByISO639(String iso639) {
        return Language.values()[LANG_FINDER_MAP.get(iso639)];
    }

    /**
     * Returns the first constant in declaration order whose SR tag starts with the language plus a
     * hyphen. It returns null for a null language or when nothing matches, and the country
     * argument takes no part. Example: "en" becomes "en-", which matches "en-US" for ENGLISH.
     */
    public static Language getLanguageByLocale(String language, String country) {

        // The hyphen makes the match cover the whole language part: "n" becomes "n-", which
        // matches no tag, rather than matching "nn-NO" or "nl-NL".
        if (language != null) {
            language = language + "-";
        } else {
            return null;
        }

        for (int i = 0; i < Language.values().length; i++) {
            Language lang = Language.values()[i];
            if (lang.getCodeBCP47forSR().startsWith(language)) {
                return lang;
            }
        }
        return null;
    }
    
    static {
        // Runs after all constants are built. CHINESE_SIMPLIFIED and CHINESE_TRADITIONAL are not
        // registered, since their key is already taken by CHINESE. A new constant needs a line
        // here before getLanguageByISO639 can find it.
        LANG_FINDER_MAP.put(KOREAN.getCodeISO639(), KOREAN.ordinal());
        LANG_FINDER_MAP.put(ENGLISH.getCodeISO639(), ENGLISH.ordinal());
        LANG_FINDER_MAP.put(JAPANESE.getCodeISO639(), JAPANESE.ordinal());
        LANG_FINDER_MAP.put(CHINESE.getCodeISO639(), CHINESE.ordinal());
        LANG_FINDER_MAP.put(SPANISH.getCodeISO639(), SPANISH.ordinal());
        LANG_FINDER_MAP.put(FRENCH.getCodeISO639(), FRENCH.ordinal());
        LANG_FINDER_MAP.put(GERMAN.getCodeISO639(), GERMAN.ordinal());
        LANG_FINDER_MAP.put(GREEK.getCodeISO639(), GREEK.ordinal());
        LANG_FINDER_MAP.put(DUTCH.getCodeISO639(), DUTCH.ordinal());
        LANG_FINDER_MAP.put(NORWEGIAN.getCodeISO639(), NORWEGIAN.ordinal());
        LANG_FINDER_MAP.put(DANISH.getCodeISO639(), DANISH.ordinal());
        LANG_FINDER_MAP.put(RUSSIAN.getCodeISO639(), RUSSIAN.ordinal());
        LANG_FINDER_MAP.put(ROMANIAN.getCodeISO639(), ROMANIAN.ordinal());
        LANG_FINDER_MAP.put(MALAY.getCodeISO639(), MALAY.ordinal());
        LANG_FINDER_MAP.put(VIETNAMESE.getCodeISO639(), VIETNAMESE.ordinal());
        LANG_FINDER_MAP.put(SWEDISH.getCodeISO639(), SWEDISH.ordinal());
        LANG_FINDER_MAP.put(ARABIC.getCodeISO639(), ARABIC.ordinal());
        LANG_FINDER_MAP.put(ICELANDIC.getCodeISO639(), ICELANDIC.ordinal());
        LANG_FINDER_MAP.put(ITALIAN.getCodeISO639(), ITALIAN.ordinal());
        LANG_FINDER_MAP.put(INDONESIAN.getCodeISO639(), INDONESIAN.ordinal());
        LANG_FINDER_MAP.put(CZECH.getCodeISO639(), CZECH.ordinal());
        LANG_FINDER_MAP.put(THAI.getCodeISO639(), THAI.ordinal());
        LANG_FINDER_MAP.put(TURKISH.getCodeISO639(), TURKISH.ordinal());
        LANG_FINDER_MAP.put(PORTUGUESE.getCodeISO639(), PORTUGUESE.ordinal());
        LANG_FINDER_MAP.put(POLISH.getCodeISO639(), POLISH.ordinal());
        LANG_FINDER_MAP.put(FINNISH.getCodeISO639(), FINNISH.ordinal());
        LANG_FINDER_MAP.put(HUNGARIAN.getCodeISO639(), HUNGARIAN.ordinal());
        LANG_FINDER_MAP.put(HINDI.getCodeISO639(), HINDI.ordinal());
        LANG_FINDER_MAP.put(PERSIAN.getCodeISO639(), PERSIAN.ordinal());
        LANG_FINDER_MAP.put(NOT_DEFINED.getCodeISO639(), NOT_DEFINED.ordinal());
    }

    private final int mOTGLanguageCode;
    /**
     * Four entries in the order ISO_639, BCP_47_SR, slot 2 and LOCAL_NAME; each getter reads one
     * slot by index.
     */
    private String[] mLanguageData = null;
    private boolean mIsExtraLanguageForTTS = false;
    private boolean mIsSupportedNetworkTextTranslate = false;
    private boolean mIsSpeechTextTranslateSet = false;
    private boolean mIsImageTranslateSet = false;
    private boolean mIsNonPTT = false;
    /**
     * String resource for the display name. It is -1 only for NOT_DEFINED, which
     * getNameInLocalization turns into an empty string.
     */
    private int mResourceId = -1;

    /**
     * Stores each argument as given; the code array is kept by reference, not copied.
     */
    Language(final int code, final String[] langInfo, final boolean isExtra,
             final boolean isSupportedNetworkTextTranslate, final boolean isSpeechTextTranslateSet,
             final boolean isImageTranslateSet,
             final boolean isNonPTT, final int resId) {
        mOTGLanguageCode = code;
        mLanguageData = langInfo;
        mIsExtraLanguageForTTS = isExtra;
        mIsSupportedNetworkTextTranslate = isSupportedNetworkTextTranslate;
        mIsSpeechTextTranslateSet = isSpeechTextTranslateSet;
        mIsImageTranslateSet = isImageTranslateSet;
        mIsNonPTT = isNonPTT;
        mResourceId = resId;
    }

    /**
     * True for every constant whose OTG code is -1, except NOT_DEFINED.
     */
    public boolean isExtraLanguageForTTS() {
        return mIsExtraLanguageForTTS;
    }

    public boolean isSupportedNetworkTextTranslate() { return mIsSupportedNetworkTextTranslate; }

    public boolean isSpeechTextTranslateSet() {
        return mIsSpeechTextTranslateSet;
    }

    public boolean isImageTranslateSet() {
        return mIsImageTranslateSet;
    }

    /**
     * True only for KOREAN, ENGLISH, JAPANESE and CHINESE.
     */
    public boolean isNonPttTranslateSet() {
        return mIsNonPTT;
    }

    public int getOTGLanguageCode() {
        return mOTGLanguageCode;
    }

    public String getCodeISO639() {
        return mLanguageData[ISO_639];
    }
    /**
     * Full tag such as "de-DE"; getLanguageByLocale matches against this slot.
     */
    public String getCodeBCP47forSR() {
        return mLanguageData[BCP_47_SR];
    }
    public String getCodeBCP47forMT() {return mLanguageData[BCP_47_MT];}
    public String getCodeBCP47forTTS() {
        return mLanguageData[BCP_47_TTS];
    }
    public String getCodeBCP47forLocaleLanguage() {
        return mLanguageData[BCP_47_LOCALE_LANG];
    }

    /**
     * The language's name written in that language itself, e.g. "Deutsch", whatever the device
     * locale; getNameInLocalization gives the resource-based name instead.
     */
    public String getLocaleLanguageName() {
        return mLanguageData[LOCAL_NAME];
    }

    /**
     * Resolves mResourceId in the given context's current locale. A null context, or the -1 id of
     * NOT_DEFINED, gives an empty string instead of a lookup.
     */
    public String getNameInLocalization(final Context context) {
        if (context != null && mResourceId != -1) {
            return context.getString(mResourceId);
        } else {
            return "";
        }
    }

    /**
     * Looks up the same resource in a chosen locale without changing the caller's context. It
     * copies the configuration, sets a Locale built from the string as its language, and reads the
     * string from a derived context. The context must be non-null, and the string is taken as a
     * language, so a short code like "fr" from getCodeBCP47forLocaleLanguage fits.
     */
    public String getNameForLocalization(final Context context, final String locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(locale));
        Context localizedContext = context.createConfigurationContext(config);
        return localizedContext.getResources().getString(mResourceId);
    }
}

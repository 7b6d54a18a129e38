/*
 * Persists the app's settings through two Android SharedPreferences files. The file named
 * "teldetia" holds language choices, recent-language lists, some feature flags, evaluation data
 * and banner content; the file named "setting" holds the device ID, user options and version
 * information. A single lazily created instance, obtained with getInstance, holds both handles and
 * the Context used to create it. Each setter writes one key with apply(), which updates the
 * in-memory values at once and saves to disk in the background, and each getter supplies its own
 * default when the key is absent. Recent-language lists are stored as '|'-joined ISO 639 codes
 * under keys that also depend on the app mode reported by StatusManager.
 */
package com.lordedor.interfree.teldetia.renewal.module.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Constant;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class TeldeTiaPreferenceManager implements PreferenceManager {
    /**
     * Used for the device-language fallback in getLanguage and for the version-name default; it is
     * the Context passed on the first getInstance call.
     */
    private final Context context;
    /**
     * A key written to one file cannot be read back from the other, so each getter must use the
     * same file as its setter.
     */
    private SharedPreferences generalPreferences;
    private SharedPreferences settingPreferences;

    private static PreferenceManager instance;
    private static final String PREFERENCE_NAME_GENERAL = "teldetia";
    private static final String PREFERENCE_NAME_SETTING = "setting";

    private TeldeTiaPreferenceManager(Context context) {
        this.context = context;
        generalPreferences = context.getSharedPreferences(PREFERENCE_NAME_GENERAL, Context.MODE_PRIVATE);
        settingPreferences = context.getSharedPreferences(PREFERENCE_NAME_SETTING, Context.MODE_PRIVATE);
    }

    /**
     * The unlocked test skips the lock once the instance exists, and the second test inside the
     * lock keeps two threads that both saw null from each building one. Only the first caller's
     * Context is used; later Context arguments are ignored.
     */
    public static PreferenceManager getInstance(Context context) {
        if (TeldeTiaPreferenceManager.instance == null) {
            synchronized (TeldeTiaPreferenceManager.class) {
                if (TeldeTiaPreferenceManager.instance == null) {
                    TeldeTiaPreferenceManager.instance = new TeldeTiaPreferenceManager(context);
                }
            }
        }
        return TeldeTiaPreferenceManager.instance;
    }

    @Override
    public Language getLanguage(boolean isSource) {
        // An absent key returns null, which triggers the device-language fallback below.
        final String language = generalPreferences.getString(getLanguageKey(isSource), null);

        // Fallback traced: a Korean device gives KOREAN as source and ENGLISH as target, while a
        // device set to any other language X gives X as source and KOREAN as target. The fallback
        // is computed on each call and never saved, so it follows later device-language changes
        // until setLanguage stores a value.
        if (language == null) {
            Language systemLanguage = LocalizationUtils.getSystemLanguage(context);

            if (systemLanguage == Language.KOREAN) { // 디바이스의 언어가 한국어인 경우
                if (isSource) { // 출발어
                    return Language.KOREAN;
                } else { // 도착어
                    return Language.ENGLISH;
                }
            } else { // 디바이스의 언어가 한국어가 아닌 다른 언어인 경우
                if (isSource) { // 출발어
                    return systemLanguage;
                } else { // 도착어
                    return Language.KOREAN;
                }
            }
        } else {
            // Stored values are the ISO 639 codes written by setLanguage.
            return Language.getLanguageByISO639(language);
        }
    }

    @Override
    public void setLanguage(Language language, boolean isSource) {
        // A null language leaves the stored value untouched rather than clearing it, so once a
        // side is set the fallback above no longer applies to it.
        if (language == null) return;

        generalPreferences.edit()
                .putString(getLanguageKey(isSource), language.getCodeISO639())
                .apply();
    }

    /**
     * 최근 언어 목록을 가져오는 메서드
     *
     * @param isSource 출발어 또는 도착어 여부.
     * @return '|'로 구분되어 저장된 최근 언어들을 순서대로 담은 배열을 반환.
     */
    @Override
    public Language[] getRecentLanguages(boolean isSource) {
        // The key depends on both the side and the current app mode, so source and target, and
        // network and OTG modes, each keep a separate list; the Constant defaults apply until the
        // first write.
        String recentLanguages =
                generalPreferences.getString(getRecentPairKeyByMode(isSource),
                        isSource ? Constant.DEFAULT_RECENT_SOURCE_LANGUAGES : Constant.DEFAULT_RECENT_TARGET_LANGUAGES);

        // StringTokenizer skips empty pieces, so "A||B" yields two entries and an empty string
        // yields an empty array.
        StringTokenizer tokenizer = new StringTokenizer(recentLanguages, "|");

        List<Language> languageList = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            languageList.add(Language.getLanguageByISO639(tokenizer.nextToken()));
        }

        // Order follows the stored string, with the most recent entry first.
        return languageList.toArray(new Language[languageList.size()]);
    }

    /**
     * Moves the given language to the front of a list of at most three entries, keeping the rest
     * in order. Traced from a stored A|B|C: choosing A writes nothing, choosing B writes B|A|C,
     * and choosing C or a new D writes C|A|B or D|A|B. It reads indexes 0 and 1, so the stored
     * list must already hold at least two entries.
     */
    @Override
    public void setRecentLanguages(Language language, boolean isSource) {
        Language[] language2 = getRecentLanguages(isSource);

        // Nothing is written when the language already leads the list.
        if (language2[0] == language) return;

        String recent = "";
        recent += language.getCodeISO639();
        recent += "|";

        // The second entry swaps with the first and any third entry stays third, so a two-entry
        // list A|B with B chosen becomes B|A.
        if (language2[1] == language) {
            recent += language2[0].getCodeISO639();

            // Only a list of exactly three entries carries its third entry over.
            if (language2.length == 3) {
                recent += "|";
                recent += language2[2].getCodeISO639();
            }
        } else {
            // Any language other than the second goes in front of the first two, so the list grows
            // to three and the old third entry is lost.
            recent += language2[0].getCodeISO639();
            recent += "|";
            recent += language2[1].getCodeISO639();
        }

        generalPreferences
                .edit()
                .putString(getRecentPairKeyByMode(isSource), recent)
                .apply();
    }

    @Override
    public boolean isPoliceConversationEnabled() {
        return generalPreferences.getBoolean(Key.ENABLE_POLICE_CONVERSATION, false);
    }

    @Override
    public void setPoliceConversationEnabled(boolean isPoliceConversationEnabled) {
        generalPreferences
                .edit()
                .putBoolean(Key.ENABLE_POLICE_CONVERSATION, isPoliceConversationEnabled)
                .apply();
    }

    @Override
    public boolean isBluetoothEnabled() {
        return generalPreferences.getBoolean(Key.ENABLE_BLUETOOTH, false);
    }

    @Override
    public void toggleBluetooth() {
        // Reads the stored flag and writes its negation; an absent key counts as false, so the
        // first toggle stores true.
        generalPreferences.edit()
                .putBoolean(Key.ENABLE_BLUETOOTH, !isBluetoothEnabled())
                .apply();
    }

    /**
     * These strings are the names that sit on disk in both files. Changing one loses access to
     * values saved under the old name, so they must be kept exactly as written.
     */
    private class Key {
        private static final String DEVICE_UUID = "deviceUUID";
        private static final String DISPLAY_LANGUAGE = "displayLanguage";
        private static final String ENABLE_POLICE_CONVERSATION = "enablePoliceConversation";
        private static final String ENABLE_BLUETOOTH = "bluetoothEnable";
        private static final String SOURCE_LANGUAGE = "sourceLanguage";
        private static final String TARGET_LANGUAGE = "targetLanguage";
        /**
         * Base names only; getRecentPairKeyByMode appends "_S" or "_T" for the side.
         */
        private static final String RECENT_LANGUAGE_PAIR_DEFAULT_NET = "defaultRecentPairNet";
        private static final String RECENT_LANGUAGE_PAIR_DEFAULT_OTG = "defaultRecentPairOtg";
        private static final String GPS_USER_AGREEMENT = "gpsUserAgreement";
        private static final String QUALITY_IMPROVEMENT = "qualityImprovement";
        private static final String SIMILARITY = "similarity";
        private static final String PRONUNCIATION = "pronunciation";
        private static final String DEFAULT_TRANSLATION_SCREEN = "_default_translation_screen";
        private static final String USE_OFFLINE_DEMO = "_use_offline_demo";
        private static final String AUTO_PRONUNCIATION = "_auto_pronunciation";
        private static final String AUTO_SAVE_HISTORY = "_auto_save_history";
        private static final String AGREE_WITH_APP_PERMISSIONS = "_agree_with_app_perms";
        private static final String DEFAULT_CONVERSATION_MODE = "_conversation_mode";
        private static final String DEFAULT_RTR_MODE = "_rtr_mode";
        private static final String APP_VERSION_NAME = "_abb_version_name";
        private static final String EVAL_MODE = "_eval_mode";
        private static final String EVAL_ACTUAL = "_eval_actual";
        private static final String EVAL_SCORE = "_eval_score";
        private static final String OBB_VERSION = "_obb_version";
        private static final String VOICE_RECORDED = "_voice_recorded";

        //배너 정보
        private static final String BANNER_SPLASH_KOR = "banner_spash_kor";
        private static final String BANNER_SPLASH_ENG = "banner_spash_eng";
        private static final String BANNER_FULL_KOR = "banner_full_kor";
        private static final String BANNER_FULL_ENG = "banner_full_eng";
        private static final String BANNER_FULL_KOR_LNK = "banner_full_kor_link";
        private static final String BANNER_FULL_ENG_LNK = "banner_full_eng_link";
        private static final String BANNER_FULL_KOR_URL = "banner_full_kor_url";
        private static final String BANNER_FULL_ENG_URL = "banner_full_eng_url";
        private static final String BANNER_HAMBURGER_KOR = "banner_hamburger_kor";
        private static final String BANNER_HAMBURGER_ENG = "banner_hamburger_eng";
        private static final String BANNER_HAMBURGER_KOR_LNK = "banner_hamburger_kor_lnk";
        private static final String BANNER_HAMBURGER_ENG_LNK = "banner_hamburger_eng_lnk";
        private static final String BANNER_HAMBURGER_KOR_URL = "banner_hamburger_kor_url";
        private static final String BANNER_HAMBURGER_ENG_URL = "banner_hamburger_eng_url";
        private static final String BANNER_FULL_STOP_TODAY = "banner_full_stop_toay";
    }

    @Override
    public String getDeviceUUID() {
        // Null when never set, so callers can tell an unassigned ID from a stored one.
        return settingPreferences.getString(Key.DEVICE_UUID, null);
    }

    @Override
    public void setDeviceUUID(String deviceUUID) {
        // Passing null removes the key, so getDeviceUUID returns null again.
        settingPreferences
                .edit()
                .putString(Key.DEVICE_UUID, deviceUUID)
                .apply();
    }

    @Override
    public boolean isSimilarity() {
        // Defaults to true, as do the pronunciation symbol, auto pronunciation, auto-save history
        // and evaluation mode flags; every other boolean here defaults to false.
        return settingPreferences.getBoolean(Key.SIMILARITY, true);
    }

    @Override
    public void setSimilarityEnabled(boolean enable) {
        settingPreferences.edit()
                .putBoolean(Key.SIMILARITY, enable)
                .apply();

    }

    @Override
    public boolean isPronunciationSymbolEnabled() {
        return settingPreferences.getBoolean(Key.PRONUNCIATION, true);
    }

    @Override
    public void setPronunciationSymbolEnabled(boolean enable) {
        settingPreferences.edit()
                .putBoolean(Key.PRONUNCIATION, enable)
                .apply();
    }

    @Override
    public boolean isGPSUserAgreementChecked() {
        return settingPreferences.getBoolean(Key.GPS_USER_AGREEMENT, false);
    }

    @Override
    public void setGPSUserAgreementChecked(boolean isChecked) {
        settingPreferences.edit()
                .putBoolean(Key.GPS_USER_AGREEMENT, isChecked)
                .apply();
    }

    @Override
    public boolean isQualityImprovementChecked() {
        return settingPreferences.getBoolean(Key.QUALITY_IMPROVEMENT, false);
    }

    @Override
    public void setQualityImprovementChecked(boolean isChecked) {
        settingPreferences.edit()
                .putBoolean(Key.QUALITY_IMPROVEMENT, isChecked)
                .apply();
    }

    @Override
    public String getDisplayLanguage() {
        // Falls back to the code of Language.NOT_DEFINED and returns the raw code string, not a
        // Language.
        return settingPreferences.getString(Key.DISPLAY_LANGUAGE, Language.NOT_DEFINED.getCodeISO639());
    }

    @Override
    public void setDisplayLanguage(Language language) {
        settingPreferences.edit()
                .putString(Key.DISPLAY_LANGUAGE, language.getCodeISO639())
                .apply();
    }

    @Override
    public int getDefaultTranslationScreen() {
        // Screen index, 0 when unset.
        return settingPreferences.getInt(Key.DEFAULT_TRANSLATION_SCREEN, 0);
    }

    @Override
    public void setDefaultTranslationScreen(int default_translation_screen) {
        // Only 0, 1 and 2 are stored as given; any other value, for example 5 or -1, is saved as
        // 0, the same as the unset default.
        default_translation_screen = (default_translation_screen < 0 || 2 < default_translation_screen) ? 0 : default_translation_screen;
        settingPreferences.edit()
                .putInt(Key.DEFAULT_TRANSLATION_SCREEN, default_translation_screen)
                .apply();
    }

    @Override
    public boolean isAutoPronunciationChecked() {
        return settingPreferences.getBoolean(Key.AUTO_PRONUNCIATION, true);
    }

    @Override
    public void setAutoPronunciationChecked(boolean auto_pronunciation) {
        settingPreferences.edit()
                .putBoolean(Key.AUTO_PRONUNCIATION, auto_pronunciation)
                .apply();
    }

    @Override
    public boolean isAutoSaveHistoryChecked() {
        return settingPreferences.getBoolean(Key.AUTO_SAVE_HISTORY, true);
    }

    @Override
    public void setAutoSaveHistoryChecked(boolean autosave_history) {
        settingPreferences.edit()
                .putBoolean(Key.AUTO_SAVE_HISTORY, autosave_history)
                .apply();
    }

    @Override
    public boolean isOfflineDemoMode() {
        return settingPreferences.getBoolean(Key.USE_OFFLINE_DEMO, false);
    }

    @Override
    public void setOfflineDemoMode(boolean isOfflineDemoMode) {
        settingPreferences.edit()
                .putBoolean(Key.USE_OFFLINE_DEMO, isOfflineDemoMode)
                .apply();
    }

    @Override
    public boolean isAgreeWithAppPermissions() {
        return settingPreferences.getBoolean(Key.AGREE_WITH_APP_PERMISSIONS, false);
    }

    @Override
    public void setAgreeWithAppPermissions(boolean isAgreeWithAppPermissions) {
        settingPreferences.edit()
                .putBoolean(Key.AGREE_WITH_APP_PERMISSIONS, isAgreeWithAppPermissions)
                .apply();
    }

    @Override
    public boolean getConversationMode() {
        return settingPreferences.getBoolean(Key.DEFAULT_CONVERSATION_MODE, false);
    }

    @Override
    public void setConversationMode(boolean isConversationMode) {
        settingPreferences.edit()
                .putBoolean(Key.DEFAULT_CONVERSATION_MODE, isConversationMode)
                .apply();
    }

    @Override
    public boolean getRTRMode() {
        return settingPreferences.getBoolean(Key.DEFAULT_RTR_MODE, false);
    }

    @Override
    public void setRTRMode(boolean isRTRMode) {
        settingPreferences.edit()
                .putBoolean(Key.DEFAULT_RTR_MODE, isRTRMode)
                .apply();
    }

    @Override
    public int getObbVersion() {
        // 0 when no version has been stored.
        return settingPreferences.getInt(Key.OBB_VERSION, 0);
    }

    @Override
    public void setObbVersion(int obbVersion) {
        settingPreferences.edit()
                .putInt(Key.OBB_VERSION, obbVersion)
                .apply();
    }

    @Override
    public String getAppVersionName() {
        // The default comes from a string resource, so it follows the device locale while no
        // version name is stored.
        return settingPreferences.getString(Key.APP_VERSION_NAME, context.getString(R.string.hnc_current_version_unknown));
    }

    @Override
    public void setAppVersionName(String versionString) {
        settingPreferences.edit()
                .putString(Key.APP_VERSION_NAME, versionString)
                .apply();
    }

    @Override
    public void setEvalActual(String ActualFile) {
        // Evaluation file, score and recorded flag live in the general file, while the evaluation
        // mode flag lives in the setting file.
        generalPreferences.edit()
                .putString(Key.EVAL_ACTUAL, ActualFile)
                .apply();
    }

    @Override
    public String getEvalActual() {
        // Empty string, not null, when unset.
        return generalPreferences.getString(Key.EVAL_ACTUAL, "");
    }

    @Override
    public void setEvalScore(int score) {
        generalPreferences.edit()
                .putInt(Key.EVAL_SCORE, score)
                .apply();
    }

    @Override
    public int getEvalScore() {
        // Defaults to 1, not 0, when no score has been stored.
        return generalPreferences.getInt(Key.EVAL_SCORE, 1);
    }

    @Override
    public void setVoiceRecorded(boolean recorded) {
        generalPreferences.edit()
                .putBoolean(Key.VOICE_RECORDED, recorded)
                .apply();
    }

    @Override
    public boolean isVoiceRecorded() {
        return generalPreferences.getBoolean(Key.VOICE_RECORDED, false);
    }

    @Override
    public boolean getEvalMode() {
        // Defaults to true, so evaluation mode reads as on until it is explicitly turned off.
        return settingPreferences.getBoolean(Key.EVAL_MODE, true);
    }

    @Override
    public void setEvalMode(boolean mode) {
        settingPreferences.edit()
                .putBoolean(Key.EVAL_MODE, mode)
                .apply();
    }

    /**
     * Sort codes map to slots in pairs, KOR then ENG: 0 and 1 splash, 2 and 3 hamburger, 4 and 5
     * hamburger link, 6 and 7 full, 8 and 9 full link. An empty slot reads as "", so a null result
     * means an unknown code, not a missing value.
     */
    @Override
    public String getBannerGeneration(int sort) {

        //banner_spash_kor
        if (sort == 0) {
            return generalPreferences.getString(Key.BANNER_SPLASH_KOR, "");
        }
        //banner_spash_eng
        else if (1 == sort) {
            return generalPreferences.getString(Key.BANNER_SPLASH_ENG, "");
        }
        //banner_full_kor
        else if (6 == sort) {
            return generalPreferences.getString(Key.BANNER_FULL_KOR, "");
        }
        //banner_full_eng
        else if (7 == sort) {
            return generalPreferences.getString(Key.BANNER_FULL_ENG, "");
        }
        //banner_full_kor_link
        else if (8 == sort) {
            return generalPreferences.getString(Key.BANNER_FULL_KOR_LNK, "");
        }
        //banner_full_eng_link
        else if (9 == sort) {
            return generalPreferences.getString(Key.BANNER_FULL_ENG_LNK, "");
        }
        //banner_hamburger_kor
        else if (2 == sort) {
            return generalPreferences.getString(Key.BANNER_HAMBURGER_KOR, "");
        }
        //banner_hamburger_eng
        else if (3 == sort) {
            return generalPreferences.getString(Key.BANNER_HAMBURGER_ENG, "");
        }
        //banner_hamburger_kor_lnk
        else if (4 == sort) {
            return generalPreferences.getString(Key.BANNER_HAMBURGER_KOR_LNK, "");
        }
        //banner_hamburger_eng_lnk
        else if (5 == sort) {
            return generalPreferences.getString(Key.BANNER_HAMBURGER_ENG_LNK, "");
        }

        // Reached only for codes outside 0 to 9.
        return null;
    }

    /**
     * Uses the same sort-code mapping as getBannerGeneration; codes outside 0 to 9 write nothing.
     */
    @Override
    public void setBannerGeneration(int sort, String banner) {

        //banner_spash_kor
        if (sort == 0) {
            generalPreferences.edit()
                    .putString(Key.BANNER_SPLASH_KOR, banner)
                    .apply();
        }
        //banner_spash_eng
        else if (1 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_SPLASH_ENG, banner)
                    .apply();
        }
        //banner_full_kor
        else if (6 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_FULL_KOR, banner)
                    .apply();
        }
        //banner_full_eng
        else if (7 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_FULL_ENG, banner)
                    .apply();
        }
        //banner_full_kor_link
        else if (8 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_FULL_KOR_LNK, banner)
                    .apply();
        }
        //banner_full_eng_link
        else if (9 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_FULL_ENG_LNK, banner)
                    .apply();
        }
        //banner_hamburger_kor
        else if (2 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_HAMBURGER_KOR, banner)
                    .apply();
        }
        //banner_hamburger_eng
        else if (3 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_HAMBURGER_ENG, banner)
                    .apply();
        }
        //banner_hamburger_kor_lnk
        else if (4 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_HAMBURGER_KOR_LNK, banner)
                    .apply();
        }
        //banner_hamburger_eng_lnk
        else if (5 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_HAMBURGER_ENG_LNK, banner)
                    .apply();
        }
    }

    /**
     * Reads the URL slots, which exist only for codes 8, 9, 4 and 5, the same codes
     * getBannerGeneration uses for link slots; any other code returns null.
     */
    @Override
    public String getBannerLink(int sort) {

        //banner_full_kor_url
        if (8 == sort) {
            return generalPreferences.getString(Key.BANNER_FULL_KOR_URL, "");
        }
        //banner_full_eng_url
        else if (9 == sort) {
            return generalPreferences.getString(Key.BANNER_FULL_ENG_URL, "");
        }
        //banner_hamburger_kor_url
        else if (4 == sort) {
            return generalPreferences.getString(Key.BANNER_HAMBURGER_KOR_URL, "");
        }
        //banner_hamburger_eng_url
        else if (5 == sort) {
            return generalPreferences.getString(Key.BANNER_HAMBURGER_ENG_URL, "");
        }

        return null;
    }

    /**
     * Accepts the same four codes as getBannerLink; any other code writes nothing.
     */
    @Override
    public void setBannerLink(int sort, String link) {

        //banner_full_kor_url
        if (8 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_FULL_KOR_URL, link)
                    .apply();
        }
        //banner_full_eng_url
        else if (9 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_FULL_ENG_URL, link)
                    .apply();
        }
        //banner_hamburger_kor_url
        else if (4 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_HAMBURGER_KOR_URL, link)
                    .apply();
        }
        //banner_hamburger_eng_url
        else if (5 == sort) {
            generalPreferences.edit()
                    .putString(Key.BANNER_HAMBURGER_ENG_URL, link)
                    .apply();
        }
    }

    @Override
    public String getStopTodayDate() {
        // Empty string when unset; the stored value is returned as saved, and nothing here parses
        // it as a date.
        return generalPreferences
                .getString(Key.BANNER_FULL_STOP_TODAY, "");
    }

    @Override
    public void setStopTodayDate(String date) {
        generalPreferences.edit()
                .putString(Key.BANNER_FULL_STOP_TODAY, date)
                .apply();
    }

    /**
     * Chooses the recent-list key from the app mode at call time, so reads and writes under
     * different modes touch different lists. Traced: mode 1 with isSource true gives
     * "defaultRecentPairOtg_S"; mode 0, or an unlisted mode such as 2, with isSource false gives
     * "defaultRecentPairNet_T".
     */
    private String getRecentPairKeyByMode(boolean isSource) {
        int appMode = StatusManager.getInstance().getAppMode();

        // Starting with the network key makes it the fallback for modes the switch does not list.
        String recentPairKey = Key.RECENT_LANGUAGE_PAIR_DEFAULT_NET;

        // 앱 모드 1만 OTG 키를 사용하고 그 외에는 네트워크 키를 사용
        switch (appMode) {
            case 0:
                recentPairKey = Key.RECENT_LANGUAGE_PAIR_DEFAULT_NET;
                break;
            case 1:
                recentPairKey = Key.RECENT_LANGUAGE_PAIR_DEFAULT_OTG;
                break;
        }

        // The suffix keeps the source and target lists apart under the same mode.
        return recentPairKey + (isSource ? "_S" : "_T");
    }

    private String getLanguageKey(boolean isSource) {
        // One key per side; unlike the recent lists, the chosen languages are not split by app
        // mode.
        return isSource ? Key.SOURCE_LANGUAGE : Key.TARGET_LANGUAGE;
    }
}

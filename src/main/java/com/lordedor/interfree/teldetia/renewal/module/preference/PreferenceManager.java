/*
 * Declares the app's persisted settings as typed getter and setter pairs, so callers read and
 * write preferences without knowing the storage keys or which backing store holds them. Language
 * choices come in source and target pairs selected by an isSource flag. Most other members are
 * single flags, numbers or strings with a matching setter. Banner members take an integer sort
 * code that selects which banner slot is read or written.
 */
package com.lordedor.interfree.teldetia.renewal.module.preference;

import com.lordedor.interfree.teldetia.global.Language;

public interface PreferenceManager {

    /**
     * Returns the source language when isSource is true, otherwise the target;
     * TeldeTiaPreferenceManager falls back to a device-based pair when nothing is stored.
     */
    Language getLanguage(boolean isSource);

    void setLanguage(Language language, boolean isSource);

    /**
     * 최근 언어 목록을 가져오는 메서드
     *
     * @param isSource 출발어 또는 도착어 여부.
     * @return 최근 언어들을 순서대로 담은 배열을 반환.
     */
    Language[] getRecentLanguages(boolean isSource);

    /**
     * Records one language as the most recent for the chosen side rather than replacing the whole
     * list.
     */
    void setRecentLanguages(Language language, boolean isSource);

    boolean isPoliceConversationEnabled();

    void setPoliceConversationEnabled(boolean isPoliceConversationEnabled);

    boolean isBluetoothEnabled();

    /**
     * Flips the stored flag instead of taking a value, so callers read isBluetoothEnabled
     * afterwards to learn the result.
     */
    void toggleBluetooth();

    String getDeviceUUID();

    void setDeviceUUID(String deviceUUID);

    boolean isSimilarity();

    void setSimilarityEnabled(boolean enable);

    boolean isPronunciationSymbolEnabled();

    void setPronunciationSymbolEnabled(boolean enable);

    boolean isGPSUserAgreementChecked();

    void setGPSUserAgreementChecked(boolean isChecked);

    boolean isQualityImprovementChecked();

    void setQualityImprovementChecked(boolean isChecked);

    @Deprecated
    String getDisplayLanguage();

    @Deprecated
    void setDisplayLanguage(Language language);

    int getDefaultTranslationScreen();

    void setDefaultTranslationScreen(int default_translation_screen);

    boolean isAutoPronunciationChecked();

    void setAutoPronunciationChecked(boolean auto_pronunciation);

    boolean isAutoSaveHistoryChecked();

    void setAutoSaveHistoryChecked(boolean autosave_history);

    boolean isOfflineDemoMode();

    void setOfflineDemoMode(boolean isOfflineDemoMode);

    boolean isAgreeWithAppPermissions();

    void setAgreeWithAppPermissions(boolean isAgreeWithAppPermissions);

    boolean getConversationMode();

    void setConversationMode(boolean isConversationMode);

    boolean getRTRMode();

    void setRTRMode(boolean isRTRMode);

    int getObbVersion();

    void setObbVersion(int obbVersion);

    String getAppVersionName();

    void setAppVersionName(String versionString);

    void setEvalActual(String ActualFile);

    String getEvalActual();

    void setEvalScore(int score);

    int getEvalScore();

    void setVoiceRecorded(boolean isRecord);

    boolean isVoiceRecorded();

    boolean getEvalMode();

    void setEvalMode(boolean eavlMode);

    /**
     * In TeldeTiaPreferenceManager, sort codes 0 to 9 each map to one slot, and any other code
     * returns null.
     */
    String getBannerGeneration(int sort);

    void setBannerGeneration(int sort, String banner);

    /**
     * Only sort codes 4, 5, 8 and 9 have a link slot in TeldeTiaPreferenceManager; other codes
     * return null.
     */
    String getBannerLink(int sort);

    void setBannerLink(int sort, String link );

    String getStopTodayDate();

    void setStopTodayDate(String date);

}

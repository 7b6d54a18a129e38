/*
 * Builds the header that describes one request to the server: mode, source and target language,
 * format, encoding, a user string, login ID and two ON/OFF flags. The constructor reads the device
 * model and SDK level from android.os.Build, the user ID and flags from SettingManager and the
 * login ID from AccountPreferences, so those values are fixed for the life of the object. The
 * device language is instead read each time the header is composed. composeHeader returns the
 * '&'-separated form beginning with STP1.0; a JSON form with most of the same fields is assembled
 * separately.
 */
package com.lordedor.interfree.teldetia.module.network.common;

import android.os.Build;

import com.google.gson.JsonObject;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.ui.android.activity.additional.account.AccountPreferences;

public class NetworkHeader {

    /**
     * Picks the mode token; NPTT contributes no token in the string form.
     */
    public enum Mode {
        SRMT,
        NPTT,
        SREC,
        TRAN
    };

    private final static String ENC = "UTF-8";
    /**
     * Written as-is in the string form and lowercased in the JSON form.
     */
    private final static String F_TYPE = "PCM";
    private static final String DEFAULT_LOGIN_ID = "guest";

    // JSON Keys
    private static final String JSON_KEY_MODE = "mode";
    private static final String JSON_KEY_TEXT_INPUT = "text";
    private static final String JSON_KEY_SOURCE_LANG = "slang";
    private static final String JSON_KEY_TARGET_LANG = "tlang";
    private static final String JSON_KEY_FTYPE = "ftype";
    /**
     * The constant's own text is sent as the key value.
     */
    private static final String TELDETIA_KEY = "teldetia_key";
    private static final String JSON_KEY_USER_ID = "userId";
    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_KEY_SIMILARITY = "sims";
    private static final String JSON_KEY_PRONUNCIATION = "pron";
    private String userID;
    private String key;

    private final Mode mode;
    private Language sourceLanguage;
    private Language targetLanguage = null;
    private String fType;
    private boolean similarity = false;
    private boolean pronunciation = false;
    private String loginID;

    public NetworkHeader(Mode mode, Language sourceLang, Language targetLang) {
        this.mode = mode;

        this.sourceLanguage = sourceLang;
        this.targetLanguage = targetLang;

        this.fType = F_TYPE;

        String modelName = null;
        if(Build.MODEL != null) {
            // Spaces are removed, so a model "Model X 1" becomes "ModelX1".
            modelName = Build.MODEL.replace(" ", "");
        }

        // Layout is model;SDK;settings user ID;android, e.g. "ModelX1;30;abc;android", with the
        // text "null" when the model is missing.
        this.userID = (modelName != null ? modelName : "null") + ";" + Build.VERSION.SDK_INT + ";" + SettingManager.getInstance().getUserID() + ";" + "android";
        this.key = TELDETIA_KEY;

        this.loginID = AccountPreferences.getLoginID();
        if (this.loginID == null || "".equals(this.loginID)) {
            this.loginID = DEFAULT_LOGIN_ID;
        }

        // 유사 발음 설정
        if (mode == Mode.SREC || mode == Mode.TRAN) {
            this.similarity = SettingManager.getInstance().getSimilarity();
            this.pronunciation = SettingManager.getInstance().getPronunciation();
        }
    }

    /**
     * 서버로 전달할 헤더의 문자열을 생성하여 반환합니다.
     * @param inputText 사용하지 않음
     * @return 헤더 문자열
     */
    public String composeHeader(String inputText) {
        // Returns the '&'-separated form, not JSON.
        return composeHeaderString();
    }

    /**
     * JSON 포맷의 헤더 문자열 구성
     * @param inputText TRAN 모드 시 번역할 문자열
     * @return JSON 형태로 변환된 헤더의 문자열
     */
    private String composeJSONHeaderString(String inputText) {

        JsonObject jsonHeader = new JsonObject();

        switch (mode) {
            case SRMT:
                jsonHeader.addProperty(JSON_KEY_MODE, "SRMT");
                break;
            case NPTT:
                jsonHeader.addProperty(JSON_KEY_MODE, "NPTT");
                break;
            case SREC:
                jsonHeader.addProperty(JSON_KEY_MODE, "SREC");
                break;
            case TRAN:
                jsonHeader.addProperty(JSON_KEY_MODE, "TRAN");
                // Only TRAN carries the input text.
                jsonHeader.addProperty(JSON_KEY_TEXT_INPUT, inputText);
                break;
        }

        // sourceLanguage must be non-null since it is dereferenced here; target language is
        // optional and omitted when null.
        jsonHeader.addProperty(JSON_KEY_SOURCE_LANG, this.sourceLanguage.getCodeISO639());

        if (this.targetLanguage != null) {
            jsonHeader.addProperty(JSON_KEY_TARGET_LANG, this.targetLanguage.getCodeISO639());
        }

        jsonHeader.addProperty(JSON_KEY_FTYPE, this.fType.toLowerCase());

        jsonHeader.addProperty(JSON_KEY_USER_ID, userID);
        jsonHeader.addProperty(JSON_KEY_KEY, key);
        jsonHeader.addProperty(JSON_KEY_PRONUNCIATION, pronunciation ? "ON" : "OFF");
        jsonHeader.addProperty(JSON_KEY_SIMILARITY, similarity ? "ON" : "OFF");

        return jsonHeader.toString();
    }

    /**
     * 서버 전송용 스트링 포맷 구성
     * @return 헤더 문자열
     */
    private String composeHeaderString() {
        // For SREC, source code ko, no target and default settings the result is
        // "STP1.0&SREC&SLANG=ko&TLANG=NULL&FTYPE=PCM&ENC=UTF-8&USER=...&SIM=OFF&PRO=OFF&TERMINALLANG=ko&LOGINID=guest".
        StringBuilder builder = new StringBuilder();

        builder.append("STP1.0");

        switch (mode) {
            case SRMT:
                builder.append("&SRMT");
                break;
            case NPTT:
                // With no token, NPTT headers go straight from STP1.0 to &SLANG=.
                break;
            case SREC:
                builder.append("&SREC");
                break;
            case TRAN:
                builder.append("&TRAN");
                break;
        }

        builder.append("&SLANG=");

        builder.append(this.sourceLanguage.getCodeISO639());

        builder.append("&TLANG=");

        if (this.targetLanguage != null) {
            builder.append(this.targetLanguage.getCodeISO639());
        } else {
            builder.append("NULL");
        }

        // FTYPE appears only for SRMT and SREC.
        if (mode == Mode.SRMT || mode == Mode.SREC) {
            builder.append("&FTYPE=");
            builder.append(this.fType);
        }

        builder.append("&ENC=");
        builder.append(ENC);

        builder.append("&USER=");

        builder.append(userID);

        builder.append("&SIM=");
        builder.append(similarity ? "ON" : "OFF");

        builder.append("&PRO=");
        builder.append(pronunciation ? "ON" : "OFF");

        builder.append("&TERMINALLANG=");

        String deviceLang = SettingManager.getDeviceLanguage();
        // Only a two-character language is used; null or "eng" falls back to "ko", while "en" is
        // kept.
        if(deviceLang == null || deviceLang.length() != 2) {
            builder.append("ko");
        } else {
            builder.append(SettingManager.getDeviceLanguage());
        }

        builder.append("&LOGINID=");
        builder.append(loginID);

        Log.ClassLog(this, "Header String: " +  builder.toString());

        return builder.toString();
    }
}

/*
 * Parses a speech-recognition reply of nine pipe-separated fields into the text, engine side,
 * decision value, n-best string, start and end positions, SNR, foreground energy level and voice
 * gender. After the text, seven fields are key:value pairs that getValueByKey reads in a fixed
 * order, and the last field is a bare gender word. Any field that is out of order or malformed
 * returns -201, and fields parsed before it keep their new values. setRecognizedLang must run
 * after a successful parse to turn engineX into one of the two languages the caller passes.
 */
package com.lordedor.interfree.teldetia.data.result;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

import java.util.StringTokenizer;

public class NetworkSRResult extends Result {
    public static final int ENGINE_X_DEFAULT_LANG = 0;
    public static final int ENGINE_X_REVERSE_LANG = 1;

    /**
     * Marks that no engineX has been parsed yet; setRecognizedLang maps this value to NOT_DEFINED.
     */
    private static final int ENGINE_X_INITIAL_VALUE = -1;

    private final int SR_RESULT_ARGS_NUM = 9;

    private final String DEFAULT_DELIM = "|";
    private final String CONFIG_DELIM = ":";

    private int engineX = ENGINE_X_INITIAL_VALUE;
    private int decisionFX = -1;
    private String nBest = null;
    private int startX = -1;
    private int endX = -1;
    private double snr = -1.0;
    private double fgEnergyLevel = -1.0;
    private ISetting.TTS_GENDER gender;

    // 인식된 언어 정보
    private Language recognizedLang;

    /**
     * Gender starts from the settings default and the language from NOT_DEFINED, until a parse and
     * setRecognizedLang replace them.
     */
    public NetworkSRResult() {
        super(Mode.RESULT_SR);
        gender = SettingManager.getDefaultTTSGender();
        recognizedLang = Language.NOT_DEFINED;
    }

    @Override
    public int setResult(String output) {
        return setSRResultFromOutput(output);
    }

    /**
     * Returns -203 for null or for a reply starting with a pipe, -201 for every format error, and
     * 0 on success.
     */
    private int setSRResultFromOutput(String output) {
        if (output == null) {
            return -203;
        }

        // A leading pipe means an empty text field, which StringTokenizer would drop, shifting
        // every later field one place.
        if ('|' == output.charAt(0)) {
            return -203;
        }

        StringTokenizer stringTokenizer = new StringTokenizer(output, DEFAULT_DELIM);
        // Empty fields also vanish during tokenizing, so any empty field shows up here as a count
        // other than 9.
        if (stringTokenizer.countTokens() != SR_RESULT_ARGS_NUM) {
            return -201;
        }

        //Text
        this.result = stringTokenizer.nextToken().trim();

        String engineXValue = getValueByKey("engineX", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        //engineX
        if ("0".equals(engineXValue)) {
            this.engineX = ENGINE_X_DEFAULT_LANG;
        } else if ("1".equals(engineXValue)) {
            this.engineX = ENGINE_X_REVERSE_LANG;
        } else {
            return -201;
        }

        //decisionFX
        engineXValue = getValueByKey("decisionfX", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        try {
            this.decisionFX = Integer.parseInt(engineXValue);
        } catch (NumberFormatException e) {
            return -201;
        }

        //N-Best
        engineXValue = getValueByKey("nbest", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        // The n-best value is stored as received, without trimming or splitting.
        this.nBest = engineXValue;

        //startX
        engineXValue = getValueByKey("startX", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        try {
            this.startX = Integer.parseInt(engineXValue);
        } catch (NumberFormatException e) {
            return -201;
        }

        //endX
        engineXValue = getValueByKey("endX", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        try {
            this.endX = Integer.parseInt(engineXValue);
        } catch (NumberFormatException e) {
            return -201;
        }

        //snr
        engineXValue = getValueByKey("snr", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        try {
            this.snr = Double.parseDouble(engineXValue);
        } catch (NumberFormatException e) {
            return -201;
        }

        //fgEnergyLevel
        engineXValue = getValueByKey("fgEnergyLevel", stringTokenizer.nextToken().trim());
        if (engineXValue == null) {
            return -201;
        }

        try {
            this.fgEnergyLevel = Double.parseDouble(engineXValue);
        } catch (NumberFormatException e) {
            return -201;
        }

        //gender
        engineXValue = stringTokenizer.nextToken().trim();
        if ("Male".equals(engineXValue)) {
            this.gender = ISetting.TTS_GENDER.MALE;
        } else if ("Female".equals(engineXValue)) {
            this.gender = ISetting.TTS_GENDER.FEMALE;
        } else {
            return -201;
        }

        return 0;
    }

    /**
     * Returns the text after the first colon when the part before it, trimmed, equals key, and
     * null otherwise. Example: "snr:12.5" gives "12.5"; "snr:" and "snr" give null because fewer
     * than two tokens remain; "startX:1:2" gives "1:2", which then fails integer parsing.
     */
    private String getValueByKey(String key, String keyValue) {
        StringTokenizer stringTokenizer = new StringTokenizer(keyValue, CONFIG_DELIM);
        if (stringTokenizer.countTokens() < 2) {
            return null;
        }

        if (key.equals(stringTokenizer.nextToken().trim())) {
            return keyValue.substring(keyValue.indexOf(CONFIG_DELIM) + 1);
        }

        return null;
    }

    @Override
    public String toString() {
        String resultString = "Text: " + this.result;

        resultString += "\nEngineX: " + engineX;
        resultString += "\nDecision FX: " + decisionFX;
        resultString += "\nN-Best: " + nBest;
        resultString += "\nStart X: " + startX + ", End X: " + endX;
        resultString += "\nSNR: " + snr;
        resultString += "\nFG Energy Level: " + fgEnergyLevel;
        resultString += "\nGender: " + (gender == ISetting.TTS_GENDER.MALE ? "Male" : "Female");

        return resultString;
    }

    public int getEngineX() {
        return engineX;
    }

    public int getDecisionFX() {
        return decisionFX;
    }

    public String getnBest() {
        return nBest;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndX() {
        return endX;
    }

    public double getSnr() {
        return snr;
    }

    public double getFgEnergyLevel() {
        return fgEnergyLevel;
    }

    public ISetting.TTS_GENDER getGender() {
        return gender;
    }

    public Language getRecognizedLang() {
        return recognizedLang;
    }
    /**
     * 0 picks defaultLang and 1 picks reverseLang. -1, the value before any successful engineX
     * parse, picks NOT_DEFINED.
     */
    public void setRecognizedLang(Language defaultLang, Language reverseLang) {
        switch (engineX) {
            case -1: recognizedLang = Language.NOT_DEFINED; break;
            case 0: recognizedLang = defaultLang; break;
            case 1: recognizedLang = reverseLang; break;
        }
    }
}

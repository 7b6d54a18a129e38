/*
 * Maps a language index to a phrase table name and an ISO 639 language code, and keeps both in two
 * fields that the getters return. set can be called again at any time to switch both fields
 * together, and the constructor runs it once, so dbName is set from the start. The table names are
 * the same strings as PoliceDatabase's TABLE_NAME constants, so getDbName can be passed straight
 * to its queries.
 */
package com.lordedor.interfree.teldetia.renewal.police;

import com.lordedor.interfree.teldetia.global.Language;

public class Police {

    public static final int ENGLISH_INDEX = 0;
    public static final int JAPAN_INDEX = 1;
    public static final int CHINA_INDEX = 2;
    public static final int ESP_INDEX = 3;
    public static final int FRA_INDEX = 4;
    public static final int RUS_INDEX = 5;
    public static final int DEU_INDEX = 6;
    private String languageCode;
    private String dbName;

    public Police(int selectLanguage) {
        set(selectLanguage);
    }

    public String getDbName() {
        return dbName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Any index outside 1 to 6, such as -1 or 7, falls through to default and gets the English
     * table and code, the same as ENGLISH_INDEX. For example, set(3) gives "police_esp" with the
     * Spanish code.
     */
    public void set(int selectLanguage) {
        switch (selectLanguage) {
            case JAPAN_INDEX:
                dbName = "police_jpn";
                languageCode = Language.JAPANESE.getCodeISO639();
                break;
            case CHINA_INDEX:
                dbName = "police_chn";
                languageCode = Language.CHINESE.getCodeISO639();
                break;
            case ESP_INDEX:
                dbName = "police_esp";
                languageCode = Language.SPANISH.getCodeISO639();
                break;
            case FRA_INDEX:
                dbName = "police_fra";
                languageCode = Language.FRENCH.getCodeISO639();
                break;
            case RUS_INDEX:
                dbName = "police_rus";
                languageCode = Language.RUSSIAN.getCodeISO639();
                break;
            case DEU_INDEX:
                dbName = "police_deu";
                languageCode = Language.GERMAN.getCodeISO639();
                break;
            case ENGLISH_INDEX:
            default:
                dbName = "police_eng";
                languageCode = Language.ENGLISH.getCodeISO639();
                break;
        }
    }
}

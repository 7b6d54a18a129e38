/*
 * Maps the device locale to the app's Language enum, and derives display names and a default code
 * string from it. A null context yields an empty string or null rather than an exception.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.content.Context;
import android.util.Log;

import com.lordedor.interfree.teldetia.global.Language;

import java.util.Locale;

public final class LocalizationUtils {
    private static final String TAG = "LocalizationUtils";

    private LocalizationUtils() {
        throw new AssertionError();
    }

    /**
     * Returns an empty string instead of throwing when either argument is null.
     */
    public static String getLocalizedLanguageName(Context context, Language language) {
        if (context == null || language == null) {
            return "";
        }

        return language.getNameInLocalization(context);
    }

    public static Language getSystemLanguage(Context context) {
        if (context == null) {
            return null;
        }

        // Both the language and the country of the configuration's locale are passed to
        // Language.getLanguageByLocale.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null && locale.getLanguage() != null && locale.getCountry() != null) {
            Log.d(TAG, "System Language - lang: " + locale.getLanguage() + ", country: " + locale.getCountry());
            return Language.getLanguageByLocale(locale.getLanguage(), locale.getCountry());
        } else {
            Log.e(TAG, "No locale matched");
            return null;
        }
    }

    /**
     * Compares ordinals, which for enum constants matches comparing identity. Korean gives "+82",
     * English "+1", Japanese "+81", any of the three Chinese constants "+86" and Russian "+7". Any
     * other language, a null system language or a null context gives an empty string.
     */
    public static String getDefaultNationCode(final Context context){
        if(context != null){
            Language systemLang = getSystemLanguage(context);

            // getSystemLanguage may return null here, which maps to an empty string.
            if(systemLang == null){
                return "";
            } else if(systemLang.ordinal() == Language.KOREAN.ordinal()){
                return "+82";
            } else if(systemLang.ordinal() == Language.ENGLISH.ordinal()){
                return "+1";
            } else if(systemLang.ordinal() == Language.JAPANESE.ordinal()){
                return "+81";
            } else if(systemLang.ordinal() == Language.CHINESE.ordinal()
                    || systemLang.ordinal() == Language.CHINESE_SIMPLIFIED.ordinal()
                    || systemLang.ordinal() == Language.CHINESE_TRADITIONAL.ordinal()){
                return "+86";
            } else if(systemLang.ordinal() == Language.RUSSIAN.ordinal()){
                return "+7";
            }
        }
        return "";
    }
}

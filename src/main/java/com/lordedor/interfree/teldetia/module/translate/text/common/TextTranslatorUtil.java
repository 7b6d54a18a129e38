/*
 * Static checks that decide how text is routed. They tell whether real-time translation applies to
 * a language pair and to the text typed so far, whether both languages can go to qtrans, and
 * whether an MT result exceeds 100 UTF-8 bytes. The only state is the forceTrans flag, which must
 * be set before isAbleToUseRtrMode runs for it to take effect.
 */
package com.lordedor.interfree.teldetia.module.translate.text.common;

import android.content.Context;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import java.nio.charset.StandardCharsets;

/**
 * Routing rules shared by the text and speech translators: real-time (RTR) translation while
 * typing, qtrans pair support and the long-result check.
 */
public class TextTranslatorUtil {
    private static final int MT_RESULT_BYTE_LIMIT = 100;

    /**
     * Set by the typing watcher before each check: true when typing has paused, false for a
     * plain keystroke.
     */
    private static volatile boolean forceTrans = false;

    private TextTranslatorUtil() {
    }

    public static void setForceTrans(boolean force) {
        forceTrans = force;
    }

    /**
     * RTR mode is the "real time translation" setting, which covers Korean and English text
     * and is unavailable offline.
     */
    public static boolean isRtrMode(Context context, Language sourceLanguage, Language targetLanguage) {
        // Any app mode other than network mode turns RTR off.
        if (StatusManager.getInstance().getAppMode() != StatusManager.APP_NETWORK_MODE) {
            return false;
        }

        // With a null context this is the last created manager, which may not exist yet.
        SettingManager settingManager = SettingManager.getInstance(context);
        if (settingManager == null || !settingManager.getDefaultRTRMode()) {
            return false;
        }

        // Only the Korean/English pair, in either direction. Any other pair returns false even
        // with the setting on.
        return (sourceLanguage == Language.KOREAN && targetLanguage == Language.ENGLISH)
                || (sourceLanguage == Language.ENGLISH && targetLanguage == Language.KOREAN);
    }

    /**
     * In RTR mode a non-blank text is translated once typing has paused, or on a keystroke that
     * completes a word (the text ends with a space or punctuation).
     */
    public static boolean isAbleToUseRtrMode(Context context, Language sourceLanguage, Language targetLanguage, String text) {
        if (text == null || text.trim().isEmpty() || !isRtrMode(context, sourceLanguage, targetLanguage)) {
            return false;
        }

        // A typing pause skips the word-end check entirely.
        if (forceTrans) {
            return true;
        }

        // The text is non-empty here because the trim check passed, so the last character exists.
        // "hello " and "hello," qualify, while "hello" does not.
        char last = text.charAt(text.length() - 1);
        return Character.isWhitespace(last) || isPunctuation(last);
    }

    /**
     * The qtrans engine covers the languages the gateway supports (Korean, English, Japanese,
     * Chinese); pairs with any other language go to the extra translator.
     */
    public static boolean isPairLanguagesSupportedQtransTextTranslation(Language sourceLanguage, Language targetLanguage) {
        return sourceLanguage.isSupportedNetworkTextTranslate() && targetLanguage.isSupportedNetworkTextTranslate();
    }

    /**
     * True when the MT text is longer than 100 UTF-8 bytes.
     */
    public static boolean checkMTResultOver100Bytes(String mtResult) {
        // Counts bytes, not characters. 34 three-byte characters make 102 bytes and return true,
        // while 100 ASCII characters make exactly 100 and return false.
        return mtResult.getBytes(StandardCharsets.UTF_8).length > MT_RESULT_BYTE_LIMIT;
    }

    private static boolean isPunctuation(char c) {
        // Any Unicode punctuation category counts. Symbols such as '$' or '+', letters and digits
        // do not.
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }
}

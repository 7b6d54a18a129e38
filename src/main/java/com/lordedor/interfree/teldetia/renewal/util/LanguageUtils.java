/*
 * Decides which Language values may be picked for the current app mode and category, and replaces
 * an invalid pair with a fallback. getSelectableLanguages and checkSupportedLanguages both build
 * on isLanguageSelectable. checkSupportedLanguages shows a dialog whose confirm button runs
 * forceToChangeLanguageSettings. Every path that sets languages ends in changeLanguageSettings,
 * which stores the recent and current language for both sides before publishing
 * LANGUAGE_SETTING_CHANGED. Korean and English serve as the fallback pair when no valid choice
 * remains.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventUtils;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import java.util.ArrayList;

public final class LanguageUtils {
    private LanguageUtils() {
        throw new AssertionError();
    }

    /**
     * Tests only constants whose ordinal is below NOT_DEFINED, so that constant and any declared
     * after it are never offered. The result keeps declaration order and may be empty.
     */
    public static ArrayList<Language> getSelectableLanguages(int category, boolean isForSrc, boolean isPressAndRelease) {
        ArrayList<Language> list = new ArrayList<>();
        for (int i = 0; i < Language.NOT_DEFINED.ordinal(); i++) {
            if (isLanguageSelectable(Language.values()[i], category, isForSrc, isPressAndRelease)) {
                list.add(Language.values()[i]);
            }
        }

        return list;
    }

    public static boolean isLanguageSelectable(Language language, int category, boolean isForSrc, boolean isPressAndRelease) {
        int appMode = StatusManager.getInstance().getAppMode();

        // Mode 0 has no restriction, mode 1 needs OTG support, others need network text translation
        switch (appMode) {
            case 0:
                break;
            case 1:
                if (language.getOTGLanguageCode() == -1) {
                    return false;
                }
                break;
            default:
                if (!language.isSupportedNetworkTextTranslate()) {
                    return false;
                }
                break;
        }

        // In press-and-release mode the category is ignored, and only the non-PTT flag decides,
        // once the app-mode filter above has passed.
        if (isPressAndRelease) {
            return language.isNonPttTranslateSet();
        }

        // Categories 0, 1, 4 and 5 need speech-text support. Category 2 needs image support on the
        // source side and speech-text support on the target side. Any other value needs both
        // network text translation and speech-text support. For example, with category 2, a
        // language that has image support but no speech-text support passes as source and fails as
        // target.
        switch (category) {
            case 0:
            case 1:
            case 4:
            case 5:
                return language.isSpeechTextTranslateSet();
            case 2:
                return isForSrc ? language.isImageTranslateSet() : language.isSpeechTextTranslateSet();
            default:
                return (language.isSupportedNetworkTextTranslate() && language.isSpeechTextTranslateSet()) ? true : false;
        }
    }

    /**
     * language1 is checked as source and language2 as target. Returns true when either fails and
     * the notice dialog is now showing. Returns false, with nothing shown, when both pass.
     */
    public static boolean checkSupportedLanguages(Context context, String title, String message, Language language1, Language language2, int category, boolean isPressAndRelease) {
        if (!isLanguageSelectable(language1, category, true, isPressAndRelease) ||
                !isLanguageSelectable(language2, category, false, isPressAndRelease)) {
            showSupportLanguagesNotice(context, title, message, language1, language2, category, isPressAndRelease);
            return true;
        }
        return false;
    }

    private static void showSupportLanguagesNotice(final Context context, String title, String message, final Language language1, final Language language2, final int category, boolean isPressAndRelease) {
        // Not cancelable, so the only way out is the confirm button, which replaces the languages.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                forceToChangeLanguageSettings(context, language1, language2, category,isPressAndRelease);
                            }
                        })
                .setCancelable(false)
                .show();
    }

    public static void forceToChangeLanguageSettings(Context context, Language language1, Language language2, int category, boolean isPressAndRelease) {
        // Each side keeps its language if it is selectable. Otherwise the source falls back to
        // Korean and the target to English. If the two sides end up equal, they are reset to
        // Korean and English. For example, an unsupported source with a selectable KOREAN target
        // first gives KOREAN/KOREAN, which then becomes KOREAN/ENGLISH.
        Language change1 = isLanguageSelectable(language1, category, true, isPressAndRelease) ? language1 : Language.KOREAN;
        Language change2 = isLanguageSelectable(language2, category, false, isPressAndRelease) ? language2 : Language.ENGLISH;
        if (change1 == change2) {
            change1 = Language.KOREAN;
            change2 = Language.ENGLISH;
        }

        changeLanguageSettings(context, change1, change2, false);
    }

    /**
     * Chooses a non-PTT pair from the system language. On a Korean system, Korean goes first,
     * paired with the first non-Korean non-PTT language among primary and then secondary, else
     * English. Another system language with non-PTT support goes first with Korean second.
     * Anything else gives English then Korean.
     */
    public static void forceToSetLanguagesForNonPTT(Context context, Language primaryLanguage, Language secondaryLanguage) {
        if (context == null || primaryLanguage == null || secondaryLanguage == null) {
            return;
        }

        Language change1;
        Language change2;

        Language systemLanguage = LocalizationUtils.getSystemLanguage(context);
        // A null system language leaves the current settings as they are.
        if (systemLanguage == null) {
            return;
        }

        if (Language.KOREAN.equals(systemLanguage)) {
            if (primaryLanguage == Language.KOREAN || !primaryLanguage.isNonPttTranslateSet()) {
                if (secondaryLanguage != Language.KOREAN && secondaryLanguage.isNonPttTranslateSet()) {
                    change1 = Language.KOREAN;
                    change2 = secondaryLanguage;
                } else {
                    change1 = Language.KOREAN;
                    change2 = Language.ENGLISH;
                }
            } else {
                change1 = Language.KOREAN;
                change2 = primaryLanguage;
            }
        } else if (systemLanguage.isNonPttTranslateSet()) {
            change1 = systemLanguage;
            change2 = Language.KOREAN;
        } else {
            change1 = Language.ENGLISH;
            change2 = Language.KOREAN;
        }

        // Order counts. On a Korean system with JAPANESE flagged for non-PTT, the input
        // JAPANESE/KOREAN yields KOREAN/JAPANESE, which differs from the input and is saved.
        boolean isChanged = (primaryLanguage != change1 || secondaryLanguage != change2);

        if (isChanged) {
            changeLanguageSettings(context, change1, change2, false);
        }
    }

    /**
     * Reads the current pair from preferences and tests OTG support, meaning an OTG code other
     * than -1. On a Korean system, a Korean-first pair with a valid second language is kept.
     * Otherwise Korean goes first, paired with a valid non-Korean primary, then a valid non-Korean
     * secondary, then English. Every other case rewrites the settings even when the new pair
     * equals the stored one, and the event carries the force-change flag.
     */
    public static void forceToSetLanguagesForOTG(Context context) {
        if (context == null) {
            return;
        }

        PreferenceManager preferenceManager = TeldeTiaPreferenceManager.getInstance(context);
        Language primaryLanguage = preferenceManager.getLanguage(true);
        Language secondaryLanguage = preferenceManager.getLanguage(false);

        Language change1 = primaryLanguage;
        Language change2 = secondaryLanguage;

        Language systemLanguage = LocalizationUtils.getSystemLanguage(context);
        if (systemLanguage == null) {
            return;
        }

        boolean isChanged = true;

        if (Language.KOREAN.equals(systemLanguage)) {
            if (Language.KOREAN.equals(primaryLanguage) && isValidLanguageForOTG(secondaryLanguage)) {
                isChanged = false;
            } else if (!Language.KOREAN.equals(primaryLanguage) && isValidLanguageForOTG(primaryLanguage)) {
                change1 = Language.KOREAN;
                change2 = primaryLanguage;
            } else if (!Language.KOREAN.equals(primaryLanguage) && !Language.KOREAN.equals(secondaryLanguage) && isValidLanguageForOTG(secondaryLanguage)) {
                change1 = Language.KOREAN;
                change2 = secondaryLanguage;
            } else {
                change1 = Language.KOREAN;
                change2 = Language.ENGLISH;
            }
        } else if (isValidLanguageForOTG(systemLanguage)) {
            change1 = systemLanguage;
            change2 = Language.KOREAN;
        } else {
            change1 = Language.ENGLISH;
            change2 = Language.KOREAN;
        }

        if (isChanged) {
            changeLanguageSettings(context, change1, change2, false, true);
        }
    }

    /**
     * True when one side is Korean and the other has an OTG code; the order of the two does not
     * matter.
     */
    public static boolean isValidLanguagePairForOTG(Language primary, Language secondary) {
        return (Language.KOREAN.equals(primary) && isValidLanguageForOTG(secondary)) ||
                (Language.KOREAN.equals(secondary) && isValidLanguageForOTG(primary));
    }

    /**
     * Null counts as unsupported, so callers get false instead of an exception.
     */
    private static boolean isValidLanguageForOTG(Language language) {
        if (language == null) {
            return false;
        }
        return language.getOTGLanguageCode() != -1;
    }

    /**
     * Overload that always leaves the force-change flag false.
     */
    public static void changeLanguageSettings(Context context, Language primaryLanguage, Language secondaryLanguage, boolean isSwapped) {
        changeLanguageSettings(context, primaryLanguage, secondaryLanguage, isSwapped, false);
    }

    public static void changeLanguageSettings(Context context, Language primaryLanguage, Language secondaryLanguage, boolean isSwappend, boolean isForeceChange) {
        // With any null argument, nothing is written and no event is sent.
        if (context == null || primaryLanguage == null || secondaryLanguage == null) {
            return;
        }

        PreferenceManager preferenceManager = TeldeTiaPreferenceManager.getInstance(context);
        // Recent-language entries are written first, then the current pair, and the event goes out
        // last. Anything that reads preferences after receiving the event therefore finds the new
        // pair.
        preferenceManager.setRecentLanguages(primaryLanguage, true);
        preferenceManager.setRecentLanguages(secondaryLanguage, false);

        preferenceManager.setLanguage(primaryLanguage, true);
        preferenceManager.setLanguage(secondaryLanguage, false);

        GlobalEventUtils.notifyLanguageSettingChanged(primaryLanguage, secondaryLanguage, isSwappend, isForeceChange);
    }

    /**
     * Resets to Korean source and English target, with neither the swap nor the force-change flag
     * set.
     */
    public static void initLanguageSettings4OTG(Context context) {
        if (context == null) {
            return;
        }

        changeLanguageSettings(context, Language.KOREAN, Language.ENGLISH, false);
    }

    /**
     * Returns true only when both source and target are Korean; every other combination returns
     * false.
     */
    public static boolean isPRTestSupportedLanguages(Context context, Language src, Language target) {
        boolean isSupported = false;
        if (Language.KOREAN.equals(src)) {
            if (Language.KOREAN.equals(target)) {
                isSupported = true;
            }
        } else if (Language.ENGLISH.equals(src) || Language.CHINESE.equals(src)) {
        } else if (Language.JAPANESE.equals(src)) {

        }

        return isSupported;
    }

    /**
     * Returns the input unchanged unless it equals the speech-recognition BCP-47 code of
     * NORWEGIAN, ARABIC or CHINESE; those three map to fixed codes. A null input comes back as
     * null, because it is only ever used as the argument to equals.
     */
    public static String convert_GCP_BCP47(String ori)
    {
        String result = ori;

        if (Language.NORWEGIAN.getCodeBCP47forSR().equals(ori)) {
            result = "nb-NO";
        }
        else if (Language.ARABIC.getCodeBCP47forSR().equals(ori)) {
            result = "ar-XA";
        }
        else if (Language.CHINESE.getCodeBCP47forSR().equals(ori)) {
            result = "cmn-CN";
        }

        return result;
    }
}

/*
 * Base fragment that holds the current source and target languages and the pair that was in force
 * just before them. postOnCreate loads the pair from preferences. A LANGUAGE_SETTING_CHANGED
 * global event then replaces it with the indices the event carries. Subclasses read the protected
 * fields and can override setLanguage to react to each change.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment.BaseFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent.EventType;

public abstract class LanguageSettingRequestFragment extends BaseFragment {
    protected Language sourceLanguage;
    protected Language targetLanguage;

    /**
     * Set only in handleGlobalEvent, just before the pair changes, so a subclass can compare the
     * old pair with the new one.
     */
    protected Language prevSourceLanguage;
    protected Language prevTargetLanguage;

    @Override
    protected void postOnCreate() {
        getLanguageSettingsFromPreference();
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }

        EventType eventType = event.getEventType();

        // An index missing from the event keeps that side unchanged. For example, an event with
        // only a source index of 2 sets the source to Language.values()[2] and leaves the target
        // as it was. The fallback reads the current fields, so they must already be set, which
        // postOnCreate does. A present index must be a valid ordinal of Language, or the array
        // lookup throws.
        if (EventType.LANGUAGE_SETTING_CHANGED.equals(eventType)) {
            prevSourceLanguage = sourceLanguage;
            prevTargetLanguage = targetLanguage;

            Integer sourceLanguageIndex = (Integer) event.getData(GlobalEvent.Key.SOURCE_LANGUAGE_INDEX.getKey());
            Integer targetLanguageIndex = (Integer) event.getData(GlobalEvent.Key.TARGET_LANGUAGE_INDEX.getKey());
            sourceLanguageIndex = (sourceLanguageIndex != null) ? sourceLanguageIndex : sourceLanguage.ordinal();
            targetLanguageIndex = (targetLanguageIndex != null) ? targetLanguageIndex : targetLanguage.ordinal();

            setLanguage(Language.values()[sourceLanguageIndex], Language.values()[targetLanguageIndex]);
        }
    }

    /**
     * handleGlobalEvent sends every change through here after it saves prev*, so an override sees
     * each new pair.
     */
    protected void setLanguage(Language sourceLanguage, Language targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    /**
     * True only when both sides are KOREAN or ENGLISH, including the case where both are the same
     * language, such as KOREAN to KOREAN.
     */
    protected boolean isKEPair() {
        boolean sourceIsKoEn = sourceLanguage == Language.KOREAN || sourceLanguage == Language.ENGLISH;
        boolean targetIsKoEn = targetLanguage == Language.KOREAN || targetLanguage == Language.ENGLISH;

        return (sourceIsKoEn && targetIsKoEn);
    }

    private void getLanguageSettingsFromPreference() {
        // The true flag loads the source language and false loads the target language.
        sourceLanguage = preferenceManager.getLanguage(true);
        targetLanguage = preferenceManager.getLanguage(false);
    }
}

/*
 * Static helpers that turn translation-item picks and language changes into either a GlobalEvent
 * sent through GlobalEventManager or a direct launch of TransActivity. Each helper returns without
 * acting when a required argument is null. Languages travel as enum ordinals, not objects, so a
 * receiver needs the same Language declaration order to decode them.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

import android.content.Context;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.AdditionalItemListCategory;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.TranslationItem;

public final class GlobalEventUtils {
    /**
     * Throwing here stops instantiation even when the private constructor is reached by
     * reflection.
     */
    private GlobalEventUtils() {
        throw new AssertionError();
    }

    /**
     * Publishes TRANSLATION_ITEM_SELECTED with the item's source and target texts under
     * SELECTED_SOURCE_TEXT and SELECTED_TARGET_TEXT. A null item publishes nothing.
     */
    public static void notifySimilarItemSelected(Context context, TranslationItem item) {
        if (item == null) {
            return;
        }
        AdditionalItemListCategory mode = AdditionalItemListCategory.SIMILAR_EXPRESSION;
        GlobalEvent event = new GlobalEvent(GlobalEvent.EventType.TRANSLATION_ITEM_SELECTED);
        event.putData(GlobalEvent.Key.SELECTED_SOURCE_TEXT.getKey(), item.getSourceText());
        event.putData(GlobalEvent.Key.SELECTED_TARGET_TEXT.getKey(), item.getTargetText());
        GlobalEventManager.getInstance().notifyEvent(event);
    }

    /**
     * Publishes no event. It opens TransActivity directly, passing both texts and both languages
     * as ordinals.
     */
    public static void notifyTranslationItemSelected(Context context, AdditionalItemListCategory category, TranslationItem item) {
        if (category == null || item == null) {
            return;
        }
        TransActivity.launchFromAdditionalItemList(context, category, item.getSourceText(), item.getTargetText(),
                item.getSourceLang().ordinal(), item.getTargetLang().ordinal());
    }

    /**
     * Builds LANGUAGE_SETTING_CHANGED with both flags and both language ordinals.
     * LanguageUtils.changeLanguageSettings calls this only after saving the pair to preferences.
     */
    public static void notifyLanguageSettingChanged(Language sourceLanguage, Language targetLanguage, boolean isLangSwapped, boolean isOtgForceChange) {
        if (sourceLanguage == null || targetLanguage == null) {
            return;
        }
        GlobalEvent event = new GlobalEvent(GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED);
        event.putData(GlobalEvent.Key.IS_OTGLANGUAGE_FORCE_CHANGE.getKey(), isOtgForceChange);
        event.putData(GlobalEvent.Key.IS_LANGUAGE_SWAPPED.getKey(), isLangSwapped);
        event.putData(GlobalEvent.Key.SOURCE_LANGUAGE_INDEX.getKey(), sourceLanguage.ordinal());
        event.putData(GlobalEvent.Key.TARGET_LANGUAGE_INDEX.getKey(), targetLanguage.ordinal());

        GlobalEventManager.getInstance().notifyEvent(event);
    }
}

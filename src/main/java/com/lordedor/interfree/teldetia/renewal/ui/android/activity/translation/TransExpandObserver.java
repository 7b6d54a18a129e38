/*
 * Callbacks a fragment uses to hide its host's result bar, or to fill it with the source and
 * target results, the voice gender and the favorite state.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation;

import com.lordedor.interfree.teldetia.setting.common.ISetting;

/**
 * Host of the translation result bar (copy, share, favorite, full screen) under the fragments.
 */
public interface TransExpandObserver {
    void hideTransExpand();

    void showTransExpand(Boolean show, String sourceResult, String targetResult, ISetting.TTS_GENDER ttsGender, Boolean isFavorite);
}

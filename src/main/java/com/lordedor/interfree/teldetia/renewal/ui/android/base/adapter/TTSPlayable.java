/*
 * Contract for an item that tracks its TTS playing state and reports its speech Language.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

import com.lordedor.interfree.teldetia.global.Language;

public interface TTSPlayable {
    boolean isTTSPlaying();
    void setTTSPlaying(boolean ttsPlaying);

    Language getTTSLanguage();
}

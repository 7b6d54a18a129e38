/*
 * Holds the data for one translation row: the text pair, a favorite flag, TTS playback state and
 * an expanded state. The TTS language is always the target language, so playback speaks the
 * translated text. The text-only constructor leaves the TTS language null and TTS support false.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.ItemExpandable;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.TTSPlayable;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.TranslationItem;

public class AdditionalInfoItem extends TranslationItem implements TTSPlayable,
        ItemExpandable {
  private boolean isFavorite = false;
  private boolean isTTSPlaying = false;
  private Language ttsLanguage;
  private boolean expand = false;
  private boolean needToAnimate = false;
  private final boolean canSupport;

  public AdditionalInfoItem(String text) {
    super(text);
    canSupport = false;
  }

  public AdditionalInfoItem(String sourceText, String targetText,
                            Language sourceLanguage, Language targetLanguage,
                            boolean canSupport, boolean isFavorite) {
    // Passes false for the similar flag; the seven-argument constructor lets callers set it.
    super(false, sourceText, targetText, sourceLanguage, targetLanguage);
    this.isFavorite = isFavorite;
    this.ttsLanguage = targetLanguage;
    this.canSupport = canSupport;
  }

  public AdditionalInfoItem(boolean isSimilar, String sourceText, String targetText,
            Language sourceLanguage, Language targetLanguage, boolean canSupport, boolean isFavorite) {
    super(isSimilar, sourceText, targetText, sourceLanguage, targetLanguage);
    this.isFavorite = isFavorite;
    this.ttsLanguage = targetLanguage;
    this.canSupport = canSupport;
  }

  public boolean isFavorite() {
    return isFavorite;
  }

  public void setFavorite(boolean favorite) {
    isFavorite = favorite;
  }

  @Override
  public void setTTSPlaying(boolean flag) {
    this.isTTSPlaying = flag;
  }

  @Override
  public boolean isTTSPlaying() {
    return this.isTTSPlaying;
  }
  
  @Override
  public Language getTTSLanguage() {
    return ttsLanguage;
  }

  @Override
  public boolean isExpanded() {
    return expand;
  }

  /**
   * Marks the item for animation on every call, even when the state does not change; the flag
   * stays set until setNeedToAnimate(false) clears it.
   */
  @Override
  public void expand(boolean expand) {
    this.expand = expand;
    needToAnimate = true;
  }

  public boolean isNeededToAnimate() {
    return needToAnimate;
  }

  public void setNeedToAnimate(boolean needToAnimate) {
    this.needToAnimate = needToAnimate;
  }
}

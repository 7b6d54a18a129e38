/*
 * List item for a translation screen, built in two shapes. The two pair constructors pass 0 and a
 * null second value to AbsListItem and fill in the source and target texts and languages. The
 * message constructor passes 1 with the message and leaves every translation field null. All
 * fields are final, so an item never changes after construction.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

import com.lordedor.interfree.teldetia.global.Language;

public class TranslationItem extends AbsListItem {

    private final String sourceText;
    private final String targetText;
    private final Language sourceLang;
    private final Language targetLang;
    private final boolean fromSimilar;

    public TranslationItem(boolean fromSimilar, String sourceText, String targetText, Language sourceLang, Language targetLang) {
        super(0, null);
        this.fromSimilar = fromSimilar;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }

    /**
     * Same as the five-argument constructor with fromSimilar set to false.
     */
    public TranslationItem(String sourceText, String targetText, Language sourceLang, Language targetLang) {
        super(0, null);
        this.fromSimilar = false;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }

    /**
     * For items built here every String and Language getter returns null, and getFromSimilar
     * returns false.
     */
    public TranslationItem(String message) {
        super(1, message);
        this.fromSimilar = false;
        this.sourceText = null;
        this.targetText = null;
        this.sourceLang = null;
        this.targetLang = null;
    }

    public boolean getFromSimilar() {
        return fromSimilar;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public Language getSourceLang() {
        return sourceLang;
    }

    public Language getTargetLang() {
        return targetLang;
    }
}

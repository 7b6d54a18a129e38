/*
 * Holds one saved translation: the source and target text, whether it counts as history and as a
 * bookmark, and both languages. The constructor takes flags as ints and languages as ISO 639
 * strings and converts them once, so the getters return booleans and Language values.
 */
package com.lordedor.interfree.teldetia.module.database.element;

import com.lordedor.interfree.teldetia.global.Language;

public class HistoryElement {

    private String sourceText;
    private String targetText;
    private boolean isHistory;
    private boolean isBookmark;
    private Language sourceLang;
    private Language targetLang;

    /**
     * Only the exact value 1 sets a flag, so 0, 2 and -1 all give false.
     */
    public HistoryElement(String sourceText, String targetText
            , int isHistory, int isBookmark, String sourceLang, String targetLang) {
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.isHistory = isHistory == 1;
        this.isBookmark = isBookmark == 1;
        this.sourceLang = Language.getLanguageByISO639(sourceLang);
        this.targetLang = Language.getLanguageByISO639(targetLang);
    }

    /**
     * This changes only this object's field; nothing here writes the new value anywhere else.
     */
    public void setBookmark(boolean bookmarkFlag) {
        isBookmark = bookmarkFlag;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public Language getSourceLanguage() {
        return sourceLang;
    }

    public Language getTargetLanguage() {
        return targetLang;
    }
}

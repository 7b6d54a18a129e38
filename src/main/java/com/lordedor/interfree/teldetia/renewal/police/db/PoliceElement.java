/*
 * Holds one phrase row: its sub_menu group, the source and target texts, a bookmark flag and the
 * two languages. The constructor takes the flag as an int and the languages as ISO 639 codes, and
 * turns the codes into Language values through Language.getLanguageByISO639. Only setBookmark
 * changes a field after construction.
 */
package com.lordedor.interfree.teldetia.renewal.police.db;

import com.lordedor.interfree.teldetia.global.Language;

public class PoliceElement {
    private String subTitle;
    private String sourceText;
    private String targetText;
    private boolean isBookmark;
    private Language sourceLang;
    private Language targetLang;

    public PoliceElement(
            String subTitle,
            String sourceText,
            String targetText,
            int isBookmark,
            String sourceLangCode,
            String targetLangCode
    ) {
        this.subTitle = subTitle;
        this.sourceText = sourceText;
        this.targetText = targetText;
        // Only 1 counts as bookmarked; 0, 2 or any other value gives false.
        this.isBookmark = isBookmark == 1;
        this.sourceLang = Language.getLanguageByISO639(sourceLangCode);
        this.targetLang = Language.getLanguageByISO639(targetLangCode);
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setBookmark(boolean isBookmark) { this.isBookmark = isBookmark; }
    public String getSourceText() {
        return sourceText;
    }
    public String getTargetText() {
        return targetText;
    }
    public boolean isBookmark() {
        return isBookmark;
    }
    public Language getSourceLanguage() { return sourceLang; }
    public Language getTargetLanguage() { return targetLang; }
}

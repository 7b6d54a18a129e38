/*
 * Holds the same row data as PoliceElement, with the bookmark int and the two ISO 639 codes
 * converted the same way, plus a public type field set from typeResult.
 */
package com.lordedor.interfree.teldetia.renewal.police.db;

import com.lordedor.interfree.teldetia.global.Language;

public class PoliceSearchResult {
    private String subTitle;
    private String sourceText;
    private String targetText;
    private boolean isBookmark;
    private Language sourceLang;
    private Language targetLang;
    /**
     * Public and mutable, and nothing in this class reads it; it carries whatever typeResult the
     * caller passed.
     */
    public int type;

    public PoliceSearchResult(int typeResult, String subTitle, String sourceText, String targetText, int isBookmark, String sourceLangCode, String targetLangCode) {
        this.type = typeResult;
        this.subTitle = subTitle;
        this.sourceText = sourceText;
        this.targetText = targetText;
        // Only 1 gives true; any other int gives false.
        this.isBookmark = isBookmark == 1;
        this.sourceLang = Language.getLanguageByISO639(sourceLangCode);
        this.targetLang = Language.getLanguageByISO639(targetLangCode);
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setBookmark(boolean isBookmark) {
        this.isBookmark = isBookmark;
    }
    public String getSourceText() {
        return sourceText;
    }
    public String getTargetText() {
        return targetText;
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

/*
 * Holds one row on the edit screen: a translation pair with its checked state and whether the
 * entry is in history, bookmarked, or both.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.TranslationItem;

public class EditableInfoItem extends TranslationItem {
    private Boolean isCheck;
    private Boolean isHistory;
    private Boolean isBookmark;
    
    public EditableInfoItem(Boolean check, String sourceText, String targetText,
                            Boolean history, Boolean bookmark,
                            Language sourceLanguage, Language targetLanguage) {
        // Uses the constructor without a similar flag.
        super(sourceText, targetText, sourceLanguage, targetLanguage);
        this.isCheck = check;
        this.isHistory = history;
        this.isBookmark = bookmark;
    }

    /**
     * Unboxes the stored Boolean, so a null check value passed to the constructor makes this throw
     * NullPointerException.
     */
    public boolean getCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }


    public Boolean getHistory() {
        return isHistory;
    }

    public Boolean getBookmark() {
        return isBookmark;
    }
}

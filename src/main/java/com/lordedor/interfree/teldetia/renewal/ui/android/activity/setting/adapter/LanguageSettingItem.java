/*
 * A row of the language picker. Rows built with a Language are language entries, and rows built
 * without one are headers with a null language. The supported flag, true by default, decides
 * whether a row can be picked.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.adapter;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsListItem;

public class LanguageSettingItem extends AbsListItem {

    private final Language language;
    private boolean isSupported = true;

    public LanguageSettingItem(int listType, String title) {
        super(listType, title);
        this.language = null;
    }

    public LanguageSettingItem(int listType, String title, Language language) {
        super(listType, title);
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }

    public boolean isSupported() {
        return isSupported;
    }

    public void setSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }
}

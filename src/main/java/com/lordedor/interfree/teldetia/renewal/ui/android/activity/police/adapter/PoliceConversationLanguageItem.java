/*
 * Holds one language choice for a selection list: an icon resource, a label, and a checked flag
 * that is the only mutable field.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter;

public class PoliceConversationLanguageItem {
    private final int iconId;
    private final String label;
    private boolean isChecked = false;

    public PoliceConversationLanguageItem(int iconId, String label, boolean isChecked) {
        this.iconId = iconId;
        this.label = label;
        this.isChecked = isChecked;
    }

    public PoliceConversationLanguageItem(int iconId, String label) {
        this(iconId, label, false);
    }

    public int getIconId() {
        return iconId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Lets the list mark a different language as chosen without rebuilding the item.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

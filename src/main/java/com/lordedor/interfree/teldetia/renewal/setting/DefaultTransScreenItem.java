/*
 * Holds one row of the default translation screen list: the id that the adapter compares with the
 * stored default screen setting, the title shown, and the drawable resource ids for the icon and
 * the selection marker.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

public class DefaultTransScreenItem {
    private int id;
    private String title;

    private int iconResId;
    private int selectorResId;

    public DefaultTransScreenItem(int id, String title, int iconResId, int selectorResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
        this.selectorResId = selectorResId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getSelectorResId() {
        return selectorResId;
    }
}

/*
 * Holds the data for one navigation drawer entry: an index fixed at construction, a changeable
 * icon resource id, an enabled flag that starts as true and an optional custom view resource id.
 * The layout id and title are passed up to AbsListItem.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.drawer;

import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsListItem;

public class NavigationDrawerMenuItem extends AbsListItem {
    private final int identification_index;
    private int iconId;
    private boolean enabled = true;
    /**
     * Stays null when the item is built through the four-argument constructor, which forwards null
     * here.
     */
    private Integer customViewResourceId = null;

    public NavigationDrawerMenuItem(int identification_index, int layoutId, int iconId, String title,
                             Integer customViewResId) {
        super(layoutId, title);
        this.identification_index = identification_index;
        this.iconId = iconId;
        this.customViewResourceId = customViewResId;
    }

    public NavigationDrawerMenuItem(int identification_index, int layoutId, int iconId, String title) {
        this(identification_index, layoutId, iconId, title, null);
    }

    public int getIdentification_index() {
        return identification_index;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Integer getCustomViewResourceId() {
        return customViewResourceId;
    }
}
